/*
 * Runs the app's one-time startup from Application.onCreate. It sets up persistence, then fills
 * the shared application presentation data with build, device and integrity details. It loads the
 * generic and built-in error codes, the portals and the API configuration through the
 * ControllerFactory controllers. It then starts analytics and Firebase Crashlytics, wraps the
 * default uncaught-exception handler, configures the shared HTTP client with interceptors and VPN
 * callbacks, and forwards log lines to Crashlytics. The Application is stored only in onCreate, so
 * getApplication and the image download depend on onCreate having run first.
 */
package com.quaradex.android.application

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager.CONNECTIVITY_ACTION
import android.os.Build
import android.preference.PreferenceManager
import android.util.Log
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ProcessLifecycleOwner
import com.lanrofen.analytics.AnalyticsManager
import com.lanrofen.analytics.AnalyticsUncaughtExceptionHandler
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.controllers.PortalConfiguration
import com.velbelix.api.presentation.DefaultPortalData
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.PresentationFactory.getApplicationPresentationData
import com.velbelix.data.base.ServiceController
import com.velbelix.data.models.errors.ErrorCode
import com.velbelix.data.models.errors.SpectrumErrorCode
import com.velbelix.logging.SystemLog
import com.velbelix.logging.Tagger
import com.velbelix.persistence.Persistence
import com.velbelix.persistence.context.DefaultPersistenceContext
import com.quaradex.android.R
import com.quaradex.android.extensions.retrieveBuiltInErrorCodes
import com.quaradex.android.login.OauthConfig
import com.quaradex.android.receiver.NetworkStatusBroadcastReceiver
import com.quaradex.android.service.InstallationIdProvider
import com.quaradex.android.service.config.AppConfigOverrideControllerImpl
import com.quaradex.android.ui.base.SpectrumDeviceIntegrity
import com.quaradex.android.ui.flowcontroller.getFlowControllerContext
import com.quaradex.android.ui.utils.ImageSize
import com.quaradex.android.util.StvaLog
import com.quaradex.android.util.TwcLog
import com.quaradex.android.util.image.ImageRequest
import java.net.NetworkInterface
import java.net.Socket
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * [ApplicationStartup] controls initialization of the application.
 */
@StabilityInferred(parameters = 0)
open class BaseApplicationStartupImpl : ApplicationStartup {

    /**
     * Assigned in onCreate and read through getApplication and in downloadOOHModalBackgroundImage,
     * both of which dereference it with !! and so need onCreate to have set it.
     */
    private var application: Application? = null
    /**
     * Holds the connectivity receiver that onCreate registers as its last step.
     */
    private var mNetworkStatusBroadcastReceiver: NetworkStatusBroadcastReceiver? = null

    /**
     * The companion extends Tagger with this class's name, which gives the log used by onCreate
     * and the lifecycle callbacks.
     */
    companion object : Tagger("BaseApplicationStartupImpl") {

        private const val SPACE = ' '
        /**
         * SimpleDateFormat keeps mutable state, so this single shared instance is only reached
         * through the synchronized dateToString.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.US)

        /**
         * Runs once, when the companion is first loaded, so StvaLog is the SystemLog logger before
         * onCreate adds the Crashlytics listener to it.
         */
        init {
            SystemLog.setLogger(StvaLog)
            Tagger.useLogcatLogger = true
        }

        /**
         * Synchronized on the companion because the log listener can format timestamps from
         * whatever thread logs.
         */
        @Synchronized
        private fun dateToString(date: Date): String {
            return dateFormat.format(date)
        }

        private fun isDebugBuild(context: Context): Boolean {
            // The infix and binds tighter than !=, so the flags are masked first and the result is
            // compared with zero; the value comes from the installed manifest, not from a build
            // constant.
            return context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        }

        /**
         * Gives the timestamp that begins each Crashlytics log line.
         */
        private fun timeStampString(): String {
            return dateToString(Date(System.currentTimeMillis()))
        }
    }

    /**
     * Registers the process lifecycle observer when the startup object is built, which is before
     * onCreate runs.
     */
    init {
        ProcessLifecycleOwner.get().lifecycle
            .addObserver(ApplicationLifecycleObserver)
    }

    /**
     * Persistence gets its context and app context before initialize is called with the files
     * directory, so later steps that read stored data find it ready.
     */
    override fun onCreate(application: Application) {
        Persistence.context = DefaultPersistenceContext
        Persistence.appContext = application.applicationContext
        Persistence.initialize(application.applicationContext.filesDir.path)
        application.registerActivityLifecycleCallbacks(ApplicationActivityLifecycleController())

        // This shared object is read back later in this method, for deviceId and
        // isTvsaApplication, so those fields must be set before they are read.
        val applicationData = getApplicationPresentationData()
        log.i("onCreate()")

        this.application = application
        // Passing true as the last argument makes the developer preference defaults be read again
        // on every start.
        PreferenceManager.setDefaultValues(application, R.xml.developer_preferences, true)

        applicationData.appContext = application.applicationContext
        // The version name given here is the same literal passed to AnalyticsManager below.
        applicationData.setBuildConfigData("com.velbelix.tv.android.tvsa", "releaseTvsa", "tvsa",
            9660000, "9.66.0.154464324.release", "9.66.0")
        applicationData.isDebug =
            isDebugBuild(application.applicationContext)
        applicationData.isAutomation = false
        applicationData.deviceId = InstallationIdProvider.instance.get().getInstallationId()
        applicationData.manufacturer = Build.MANUFACTURER
        applicationData.model = Build.MODEL
        applicationData.buildOS = Build.VERSION.SDK_INT.toString()
        applicationData.buildTimeStamp = 1733418539715L
        // Each of the three integrity checks builds its own SpectrumDeviceIntegrity instance.
        applicationData.isDeviceRooted = SpectrumDeviceIntegrity().isDeviceRooted()
        applicationData.deviceRootedString = SpectrumDeviceIntegrity().deviceRootedString()
        applicationData.isDeviceSignedWithTestKeys =
            SpectrumDeviceIntegrity().isDeviceSignedWithTestKeys()

        val appConfigController = ControllerFactory.appConfigurationController
        appConfigController.setAppConfigOverrideController(AppConfigOverrideControllerImpl())
        // This replaces the appContext assigned earlier in this method with the context from
        // SpectrumApplication.getInstance().
        applicationData.appContext =
            SpectrumApplication.getInstance().applicationContext
        applicationData.isDeviceXLarge =
            ControllerFactory.viewsController.isDeviceScreenXLarge(application)
        applicationData.hasPhoneService =
            ControllerFactory.deviceController.hasPhoneService(application)

        PresentationFactory.getLocationPresentationData()
            .locationSettingsHash = PresentationFactory.getConfigSettingsPresentationData()
                .getSettings().getLocationSettings().hashCode()

        val oauthConfig = OauthConfig.getOauthConfig()
        applicationData.consumerKey = oauthConfig.consumerKey

        // The generic error code is built from string resources and set before the built-in codes
        // are loaded.
        val code = SpectrumErrorCode(
            ErrorCode(
                testMessage = application.getString(com.RenbeVik.R.string.generic_error_title),
                errorCode = application.getString(com.RenbeVik.R.string.generic_error_code),
                errorMessage = application.getString(com.RenbeVik.R.string.generic_error_message)
            )
        )
        val errorController = ControllerFactory.errorCodesController
        errorController.setGenericErrorCode(code)
        errorController.loadInitialErrorCodes(
            context = application.applicationContext,
            builtInData = application.applicationContext.retrieveBuiltInErrorCodes()
        )

        val errorCodesPresentationData = PresentationFactory.getErrorCodesPresentationData()
        errorCodesPresentationData.prefix = "VD"

        // For each PortalConfiguration constant, a new DefaultPortalData is stored under that
        // constant's hashCode and the built-in portal definition is loaded. Lookups in the map
        // must hash the same enum constant to find the entry.
        val portals = PortalConfiguration.values().toList()
        applicationData.supportedPortals = portals
        for (portalName in portals) {
            val portalData = DefaultPortalData()
            PresentationFactory.getPortalPresentationData().map[portalName.hashCode()] =
                portalData
            ControllerFactory.portalController
                .loadInitialPortal(portalName,
                    ControllerFactory.portalController.retrieveBuiltInPortal(portalName))
        }
        ControllerFactory.apiConfigController
            .loadInitialApiConfiguration(application.applicationContext)

        val appName = application.applicationContext.getString(com.RenbeVik.R.string.pipeline_settings_app_name)
        applicationData.appName = appName

        // deviceId is read back from the presentation data, where it was set earlier from
        // InstallationIdProvider.
        AnalyticsManager.initialize(
            application.applicationContext,
            "2.900",
            "9.66.0.154464324.release",
            appName,
            deviceId = getApplicationPresentationData().deviceId
        )
        // Crashlytics is reached only after FirebaseApp.initializeApp, because getInstance needs
        // the default Firebase app to exist.
        FirebaseApp.initializeApp(application)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        // The handler is wrapped only when a default handler already exists; the wrapper is given
        // that previous handler.
        val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        if (defaultUncaughtExceptionHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(
                AnalyticsUncaughtExceptionHandler(
                    defaultUncaughtExceptionHandler
                )
            )
        }

        ServiceController.apply {
            setupOkHttpClient(
                cacheDir = application.cacheDir,
                LoggingInterceptor(),
                ApiRetryInterceptor(),
                LKGCacheInterceptor()
            )
            // Each lambda calls getFlowControllerContext when the network layer invokes it, so the
            // VPN flow controller is looked up at call time rather than at startup.
            setVpnConnected { getFlowControllerContext().vpnFlowController.isVpnConnected() }
            setKnownGood { it: NetworkInterface -> getFlowControllerContext().vpnFlowController.isKnownGood(it) }
            setBindSocketNoVpn { socket: Socket -> getFlowControllerContext().vpnFlowController.bindSocketNoVpn(socket) }
        }
        // isTvsaApplication is read from the presentation data filled in above, so this check must
        // stay after those assignments.
        if(PresentationFactory.getApplicationPresentationData().isTvsaApplication){
            downloadOOHModalBackgroundImage()
        }

        SystemLog.getLogger().addLogListener(object : TwcLog.LogListener {
            override fun onLog(
                level: TwcLog.LogLevel,
                tag: String,
                message: String,
                exception: Throwable?
            ) {
                val crashlytics = FirebaseCrashlytics.getInstance()
                // Only INFO and higher become Crashlytics log lines. For example, a WARN with tag
                // Net and message timeout becomes the timestamp, then W, Net and timeout,
                // separated by single spaces.
                if (level.androidLevel >= Log.INFO) {
                    crashlytics.log(timeStampString() + SPACE + logLevelToString(
                        level.androidLevel) + SPACE + tag + SPACE + message)
                }
                // An exception is recorded only when the level is ERROR or higher and a throwable
                // was passed; an error logged without a throwable is only added as a log line.
                if (level.androidLevel >= Log.ERROR && exception != null) {
                    crashlytics.recordException(exception)
                }
            }

            // Maps the android.util.Log priorities to single letters; any other value falls back
            // to its number as text.
            private fun logLevelToString(level: Int): String {
                return when (level) {
                    Log.VERBOSE -> "V"
                    Log.DEBUG -> "D"
                    Log.INFO -> "I"
                    Log.WARN -> "W"
                    Log.ERROR -> "E"
                    Log.ASSERT -> "A"
                    else -> level.toString()
                }
            }
        })

        mNetworkStatusBroadcastReceiver = NetworkStatusBroadcastReceiver()
        val filter = IntentFilter()
        filter.addAction(CONNECTIVITY_ACTION)

        // Registers on the base context of the Application stored earlier in this method, which
        // keeps the !! from failing here.
        getApplication()!!.baseContext.registerReceiver(mNetworkStatusBroadcastReceiver, filter)
    }

    private fun downloadOOHModalBackgroundImage() {
        // Chooses an image size from the screen-height bucket of the stored Application and puts
        // it into the image URL.
        val imageSizePx =
            ImageSize.updateUrlWithImageSizePx(
                "https://images.example/imageserver/supporting?image=Backsplash_OVP",
                ImageSize.getImageSizePxScreenHeightBucket(application!!.applicationContext)
            )
        ImageRequest.with(getApplicationPresentationData().appContext)
            .load(imageSizePx)
            .into(object : ImageRequest.TargetFunction<Drawable>() {
                override fun apply(drawable: Drawable) {
                    // The delivered drawable is cast to BitmapDrawable, and its bitmap is stored
                    // on the shared presentation data whenever the request hands it over.
                    val bitmap = (drawable as BitmapDrawable).bitmap
                    getApplicationPresentationData().oohModalBackgroundImage = bitmap
                }
            })

    }

    /**
     * Only logs a warning; no memory is released here.
     */
    override fun onLowMemory() {
        log.w("onLowMemory()")
    }

    /**
     * Only logs a warning.
     */
    override fun onTerminate() {
        log.w("onTerminate()")
    }

    /**
     * Returns null until onCreate has stored the Application.
     */
    override fun getApplication(): Application? {
        return application
    }

    override fun attachBaseContext (application: Application){
        // Empty by default; subclasses may override it.
    }
}
