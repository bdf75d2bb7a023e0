/*
 * A process-wide singleton front end for a native speed test engine. On first start it loads the
 * native library, builds a dependency component and schedules a periodic heartbeat through
 * WorkManager. It then stores the API key and starts the native engine with it. The companion
 * object holds the shared state: the published instance, a completion signal raised once that
 * instance is set, and a notifier registry. Native background jobs wait on that signal, so the
 * steps have to run in this order: create and publish the instance first, then start the engine.
 * After that, instance methods create task managers, adjust video test settings and persist
 * options, and terminate resets the shared state so the SDK can be started again.
 */
package com.dranenor.speedtest.sdk

import app.core.Executors2
import app.core.StatusSource
import app.core.disposeWithReason
import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.getkeepsafe.relinker.ReLinker
import com.jakewharton.threetenabp.AndroidThreeTen
import com.dranenor.speedtest.sdk.config.ValidatedConfig
import com.dranenor.speedtest.sdk.handler.LogHandler
import com.dranenor.speedtest.sdk.handler.TestHandler
import com.dranenor.speedtest.sdk.handler.TestHandlers
import com.dranenor.speedtest.sdk.internal.AndroidCaptureDeviceTask
import com.dranenor.speedtest.sdk.internal.AndroidDeviceInfo
import com.dranenor.speedtest.sdk.internal.AndroidPersistenceManager
import com.dranenor.speedtest.sdk.internal.PeriodicNotifier
import com.dranenor.speedtest.sdk.internal.Speedtest
import com.dranenor.speedtest.sdk.internal.SpeedtestSdkCallback
import com.dranenor.speedtest.sdk.other.SDKForegroundService
import com.dranenor.speedtest.sdk.other.dagger.DaggerSDKComponent
import com.dranenor.speedtest.sdk.other.dagger.SDKComponent
import com.dranenor.speedtest.sdk.other.dagger.SDKModule
import com.dranenor.speedtest.sdk.other.dagger.SDKModuleCommon
import com.dranenor.speedtest.sdk.result.DranenorError
import com.dranenor.speedtest.sdk.result.StoredResult
import com.dranenor.speedtest.sdk.video.DefaultVideoTestStageUrlSelector
import com.dranenor.speedtest.sdk.video.VideoTestStageFilter
import com.dranenor.speedtest.sdk.video.VideoTestStageUrlSelector
import com.dranenor.speedtest.sdk.video.VideoTestViewSource
import com.dranenor.speedtestengine.reporting.bgreports.BGReportManager
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.CompletableSubject
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Only the companion's initSDKInternal constructs this class; every collaborator comes from
 * component through a get() call at the point of use.
 */
class SpeedtestSDK private constructor(private val component: SDKComponent) {
    /**
     * The double bang throws a NullPointerException at construction if the engine has no instance,
     * so the native library must already be loaded.
     */
    private val speedtest = Speedtest.getInstance()!!
    /**
     * Keeps initializeCppSDK from starting the engine twice on one instance; terminate sets it
     * back to false.
     */
    private var isInitialized = false
    val configManager = AndroidConfigManager()

    /**
     * Combine a [TestHandler] with a [DefaultVideoTestStageUrlSelector]
     * if it is present as part of the [component].
     */
    private fun combineHandlerWithDefaultUrlSelector(testHandler: TestHandler?): TestHandler? {
        // Works out the handler like this: handler H plus default selector S gives
        // TestHandlers.of(H, S); a null handler gives S alone; with no default selector the
        // argument comes back unchanged, possibly null.
        var combinedTestHandler = testHandler
        getDefaultVideoTestStageUrlSelector()?.let {
            if (combinedTestHandler != null) {
                combinedTestHandler = TestHandlers.of(combinedTestHandler!!, it)
            }
            // This check only succeeds when the handler passed in was null, because the branch
            // above only replaces a non-null value.
            if (combinedTestHandler == null) {
                combinedTestHandler = it
            }
        }
        return combinedTestHandler
    }

    /**
     * Returns null when a custom selector has been installed through setVideoTestStageUrlSelector,
     * so combining applies only to the default selector type.
     */
    private fun getDefaultVideoTestStageUrlSelector(): DefaultVideoTestStageUrlSelector? {
        val videoTestStageUrlSelector = component.videoTestComponentHolder().videoTestStageUrlSelector
        return if (videoTestStageUrlSelector is DefaultVideoTestStageUrlSelector) {
            videoTestStageUrlSelector
        } else null
    }

    private fun initTimber(@Suppress("UNUSED_PARAMETER") context: Context) {}

    private fun uprootTimber() {
        synchronized(this) {
            timberTree?.let { Timber.uproot(it) }
            timberTree = null
        }
    }

    /**
     * Sets up the engine and the device info with the key, then wires every native collaborator
     * into the engine, all under a lock on this instance.
     */
    private fun initializeCppSDK(apiKey: String, initComplete: CompletableSubject? = null) {
        synchronized(this) {
            if (!isInitialized) {
                try {
                    speedtest.initSDK(apiKey)
                    val deviceInfo = component.deviceInfo()
                    deviceInfo.get().setApiKey(apiKey)
                    // The device info is given the new key first and then reset.
                    deviceInfo.get().reset()
                    (component.androidCaptureDeviceTask().get() as AndroidCaptureDeviceTask).setApiKey(apiKey)

                    @Suppress("DEPRECATION")
                    speedtest.initNativeComponents(
                        deviceInfo.get(),
                        component.okHttpRequestFactory().get(),
                        component.nativeThreadFactoryPooled().get(),
                        component.configParameterCollector().get(),
                        component.nativePersistenceManager().get(),
                        component.nativeCaptureDeviceTask().get(),
                        component.nativeBackgroundService().get(),
                        component.nativeReportQueueManager().get(),
                        component.videoTestController().get(),
                        component.periodicNotifier().get()
                    )
                } catch (e: Exception) {
                    // Reports the failure through the subject and also rethrows it. isInitialized
                    // stays false, so a later call tries again.
                    initComplete?.onError(e)
                    throw e
                }
                // Background jobs start only after the companion has published an instance and
                // completed instanceIsSet. This runs on the io scheduler, so the method returns
                // before the jobs start.
                awaitInstance().andThen(
                    Completable.fromAction {
                        speedtest.startBackgroundJobs()
                    }
                ).subscribeOn(Schedulers.io())
                    .subscribe(object : CompletableObserver {
                        override fun onSubscribe(d: Disposable) {}

                        override fun onComplete() {
                            initComplete?.onComplete()
                        }

                        override fun onError(e: Throwable) {
                            initComplete?.onError(e)
                        }
                    })

                // Set as soon as the chain is subscribed, not when the background jobs have
                // actually started.
                isInitialized = true
            } else {
                // On an already started instance, the caller's subject completes at once.
                initComplete?.onComplete()
            }
        }
    }

    /**
     * Each of these accessors resolves its provider again on every call.
     */
    internal fun workManager(): WorkManager {
        return component.workManager().get()
    }

    internal fun addLifecycleCallback(speedtestSdkCallback: SpeedtestSdkCallback) {
        speedtest.addLifecycleCallback(speedtestSdkCallback)
    }

    internal fun significantMotionMonitor(): StatusSource {
        return component.significationMotionMonitor().get()
    }

    internal fun bgReportManager(): BGReportManager {
        return component.bgReportManager().get()
    }

    internal fun removeLifecycleCallback(speedtestSdkCallback: SpeedtestSdkCallback) {
        speedtest.removeLifecycleCallback(speedtestSdkCallback)
    }

    /**
     * The key is stored before the engine starts so that initWithCachedApiKey can start it later
     * without one. If storing fails, the engine is never started.
     */
    internal fun initAndCacheApiKey(apiKey: String, initComplete: CompletableSubject? = null) {
        try {
            (component.nativePersistenceManager().get() as AndroidPersistenceManager).storeApiKey(apiKey)
        } catch (e: Exception) {
            initComplete?.onError(e)
            throw e
        }
        initializeCppSDK(apiKey, initComplete)
    }

    fun stopAllTaskManagers() {
        speedtest.stopAllTaskManagers()
    }

    fun fetchResult(
        resultGuid: String,
        resultKey: String,
        callback: (result: StoredResult?, error: DranenorError?) -> Unit
    ) {
        // The Kotlin callback is handed to the engine wrapped in ResultFetchHandlerImpl; it is
        // called with either a stored result or an error.
        speedtest.fetchResult(resultGuid, resultKey, ResultFetchHandlerImpl(callback))
    }

    fun terminate() {
        @Suppress("SENSELESS_COMPARISON")
        synchronized(SpeedtestSDK) {
            speedtest.terminate()
            component.deviceInfo().get().clear()
            uprootTimber()
            isInitialized = false
            sdkInstance = null
            // A fresh, uncompleted subject makes background jobs of the next start wait for the
            // next instance; the old one had already completed.
            instanceIsSet = CompletableSubject.create()
        }
    }

    fun setLogHandler(logHandler: LogHandler?) {
        speedtest.setLogHandler(logHandler)
    }

    companion object {
        /**
         * Maps an application context to the notifier created by initSDKInternal; terminate leaves
         * these entries in place.
         */
        val NOTIFIER_SERVICE_REGISTRY = ConcurrentHashMap<Context, PeriodicNotifier>()

        /**
         * Volatile so that a reset or publish is visible to threads that read it.
         */
        @Volatile
        private var sdkInstance: SpeedtestSDK? = null
        private var timberTree: Timber.Tree? = null

        /**
         * Completes once the instance is published; awaitInstance returns this same subject, and
         * terminate swaps it for a new one.
         */
        @Volatile
        private var instanceIsSet = CompletableSubject.create()
        private fun awaitInstance(): Completable {
            return instanceIsSet
        }

        /**
         * Builds and publishes the singleton on the first call only; later calls return the
         * existing instance and skip the rest of the setup.
         */
        private fun initSDKInternal(application: Application, initComplete: CompletableSubject? = null): SpeedtestSDK {
            return synchronized(this) {
                try {
                    var sdk = sdkInstance
                    if (sdk == null) {
                        // Loaded before the constructor runs, because the constructor's field
                        // initializer fetches the native Speedtest instance.
                        ReLinker.loadLibrary(application.applicationContext, "SpeedtestSDK")
                        AndroidThreeTen.init(application)

                        val component = DaggerSDKComponent.builder()
                            .sDKModule(SDKModule(application))
                            .sDKModuleCommon(SDKModuleCommon(application))
                            .build()
                        sdk = SpeedtestSDK(component)
                        sdk.initTimber(application)
                        NOTIFIER_SERVICE_REGISTRY[application.applicationContext] =
                            component.periodicNotifier().get()
                        try {
                            // 900000 ms is 15 minutes, the shortest repeat interval that
                            // WorkManager accepts for periodic work.
                            val heartbeatWorkRequest = PeriodicWorkRequestBuilder<HeartbeatWorker>(
                                900000L,
                                TimeUnit.MILLISECONDS
                            ).build()
                            // Queued under a unique name with REPLACE, so starting again replaces
                            // the heartbeat instead of adding a second one.
                            sdk.workManager().enqueueUniquePeriodicWork(
                                "PeriodicNotifier",
                                ExistingPeriodicWorkPolicy.REPLACE,
                                heartbeatWorkRequest
                            )
                        } catch (e: IllegalStateException) {
                            // IllegalStateException is caught before the broader RuntimeException
                            // because it is a subclass. Both are only logged, and startup goes on
                            // without the heartbeat.
                            Timber.e(
                                e,
                                "SpeedtestSDK::initSDK: WorkManager initialization failed. Has it been disabled? " +
                                    "Background jobs might not function properly."
                            )
                        } catch (e: RuntimeException) {
                            Timber.e(
                                e,
                                "SpeedtestSDK::initSDK: Failed to initialize WorkManager due to exception. " +
                                    "Background jobs might not function properly."
                            )
                        }
                        // The instance is published before the subject completes, so the chains
                        // waiting in initializeCppSDK find sdkInstance already set.
                        sdkInstance = sdk
                        instanceIsSet.onComplete()
                    }
                    sdk
                } catch (e: Exception) {
                    initComplete?.onError(e)
                    throw e
                } finally {
                    // This also runs after onError; a CompletableSubject ignores a second terminal
                    // event, so the error stays the reported outcome.
                    initComplete?.onComplete()
                }
            }
        }

        /**
         * This will return the instance of the SpeedtestSDK.  Note this is not valid until the
         * initialization has completed, and will throw until then.
         */
        @JvmStatic
        fun getInstance(): SpeedtestSDK {
            synchronized(this) {
                // Throws until initSDKInternal has published an instance, and again after
                // terminate.
                return sdkInstance ?: throw RuntimeException(
                    "Please initialize the SDK with SpeedtestSDK.initSDK " +
                        "before getting the instance"
                )
            }
        }

        /**
         * This should be the first SDK method called by the host application, to initialize the SDK.
         * Should be called from the mainThread.
         */
        @JvmStatic
        fun initSDK(
            application: Application,
            apiKey: String,
            options: SpeedtestOptions? = null,
            onInit: ((sdk: SpeedtestSDK) -> Unit)? = null,
            onInitError: ((Throwable) -> Unit)? = null
        ): SpeedtestSDK {
            synchronized(this) {
                // Any thread other than the main looper's fails here, before any state changes.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    throw RuntimeException("initSDK must be called on the main thread")
                }

                // onInit fires only when both subjects complete: one for startup, one for the API
                // key step.
                val startupComplete = CompletableSubject.create()
                val apiKeyInitComplete = CompletableSubject.create()
                try {
                    val instance = sdkInstance

                    val sdk = if (instance != null) {
                        // When an instance already exists, the startup part counts as done
                        // straight away.
                        startupComplete.onComplete()
                        instance
                    } else {
                        initSDKInternal(application, startupComplete)
                    }

                    // Options are stored before the key step, so the engine starts with them
                    // already saved.
                    if (options != null) {
                        sdk.initSpeedtestOptions(options)
                    }

                    sdk.initAndCacheApiKey(apiKey, apiKeyInitComplete)

                    // mergeArray completes when both sources complete and fails on the first
                    // error; the callbacks are delivered on the main thread.
                    Completable.mergeArray(
                        startupComplete,
                        apiKeyInitComplete
                    ).observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : DisposableCompletableObserver() {
                            override fun onComplete() {
                                onInit?.invoke(sdk)
                            }

                            override fun onError(e: Throwable) {
                                onInitError?.invoke(e)
                            }
                        })
                        .disposeWithReason("This must complete")
                    return sdk
                } catch (e: Exception) {
                    // An exception thrown before the merge is subscribed reaches onInitError only
                    // through this catch, and it is then rethrown to the caller.
                    onInitError?.invoke(e)
                    throw e
                }
            }
        }

        @Suppress("UNUSED_EXPRESSION")
        internal fun initWithCachedApiKey(application: Application): SpeedtestSDK {
            synchronized(this) {
                val sdk = sdkInstance ?: initSDKInternal(application)
                (sdk.component.nativePersistenceManager().get() as AndroidPersistenceManager).getApiKey()?.let {
                    sdk.initializeCppSDK(it)
                }
                return sdk
            }
        }
    }

    /**
     * This will build a new TaskManager.
     * @return A new TaskManager.
     */
    fun newTaskManager(testHandler: TestHandler?, config: ValidatedConfig?): TaskManager {
        // The double bang throws if the engine gave back a status with no task manager.
        val wrapper = newTaskManagerWithCreateStatus(testHandler, config)
        return wrapper.taskManager!!
    }

    fun newTaskManagerWithCreateStatus(testHandler: TestHandler?, config: ValidatedConfig?): TaskManagerCreateStatus {
        val binding = Executors2.newBoundedExecutor()
        // The only difference from newTaskManagerWithAutoAdvance is the third argument, false here
        // and true there; the fourth is true in both.
        val status = speedtest.newTaskManager(combineHandlerWithDefaultUrlSelector(testHandler), config, false, true)
        return AndroidTaskManagerCreateStatus(binding, status!!)
    }

    fun newTaskManagerWithAutoAdvance(testHandler: TestHandler?, config: ValidatedConfig?): TaskManagerCreateStatus {
        val binding = Executors2.newBoundedExecutor()
        val status = speedtest.newTaskManager(combineHandlerWithDefaultUrlSelector(testHandler), config, true, true)
        return AndroidTaskManagerCreateStatus(binding, status!!)
    }

    fun newTaskManager(
        testHandler: TestHandler?,
        config: ValidatedConfig?,
        startTestsOnRefetch: Boolean
    ): TaskManager {
        val binding = Executors2.newBoundedExecutor()
        // The fourth argument comes from the caller. This overload returns the task manager
        // directly, so a null status or a null task manager throws.
        val status = speedtest.newTaskManager(combineHandlerWithDefaultUrlSelector(testHandler), config, false, startTestsOnRefetch)
        return AndroidTaskManager(binding, status!!.taskManager!!)
    }

    fun setVideoTestViewSource(videoTestViewSource: VideoTestViewSource) {
        component.videoTestComponentHolder().setVideoTestViewSource(videoTestViewSource)
    }

    fun clearVideoTestViewSource() {
        // Passing null removes the view source from the holder.
        component.videoTestComponentHolder().setVideoTestViewSource(null)
    }

    fun setVideoTestStageFilter(videoTestStageFilter: VideoTestStageFilter?) {
        component.videoTestComponentHolder().setVideoTestStageFilter(videoTestStageFilter)
    }

    /**
     * Once a selector other than the default type is installed,
     * combineHandlerWithDefaultUrlSelector no longer merges a selector into handlers.
     */
    fun setVideoTestStageUrlSelector(videoTestStageUrlSelector: VideoTestStageUrlSelector) {
        component.videoTestComponentHolder().setVideoTestStageUrlSelector(videoTestStageUrlSelector)
    }

    /**
     * Reads the same stored options as getSpeedtestOptions.
     */
    fun getSpeedtestSDKOptions(): SpeedtestOptions {
        return (component.nativePersistenceManager().get() as AndroidPersistenceManager).getSpeedtestOptions()
    }

    internal fun getSpeedtestOptions(): SpeedtestOptions {
        return (component.nativePersistenceManager().get() as AndroidPersistenceManager).getSpeedtestOptions()
    }

    internal fun initSpeedtestOptions(option: SpeedtestOptions) {
        (component.nativePersistenceManager().get() as AndroidPersistenceManager).storeSpeedtestOptions(
            option
        )
    }

    @Deprecated(
        "Use updateForegroundServiceOption",
        ReplaceWith("updateForegroundServiceOption(option)")
    )
    fun updateForgroundServiceOption(option: ForegroundServiceOption) {
        updateForegroundServiceOption(option)
    }

    /**
     * Replaces only the foreground part and keeps the stored location option. For example, if the
     * stored option is disabled and the requested one is enabled, the new options are saved and
     * the service starts; if the request equals what is stored, nothing happens.
     */
    fun updateForegroundServiceOption(option: ForegroundServiceOption) {
        val stored =
            (component.nativePersistenceManager().get() as AndroidPersistenceManager).getSpeedtestOptions()
        val requested = SpeedtestOptions(option, stored.locationUpdateOption)
        if (stored != requested) {
            (component.nativePersistenceManager().get() as AndroidPersistenceManager)
                .storeSpeedtestOptions(requested)

            val context = component.context()
            if (option.enabled) {
                val serviceIntent = Intent(context, SDKForegroundService::class.java)
                ContextCompat.startForegroundService(context, serviceIntent)
            } else {
                val serviceIntent = Intent(context, SDKForegroundService::class.java)
                context.stopService(serviceIntent)
            }
        }
    }

    /**
     * Returns the permissions that are still denied; an empty list means all of them are granted.
     */
    fun checkPermissions(applicationContext: Context): List<String> {
        val permissions = mutableListOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        // Background location is checked only on Q (API 29) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions += Manifest.permission.ACCESS_BACKGROUND_LOCATION
        }
        val deniedPermissions: MutableList<String> = ArrayList()
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(applicationContext, permission) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                deniedPermissions.add(permission)
            }
        }
        return deniedPermissions
    }

    /**
     * This will update the active location providers.
     */
    fun updateActiveLocationOption(option: LocationUpdateOption) {
        // Keeps the stored foreground option. Only a real change is saved, and then device info
        // restarts location updates with the new options.
        val stored =
            (component.nativePersistenceManager().get() as AndroidPersistenceManager).getSpeedtestOptions()
        val requested = SpeedtestOptions(stored.foregroundServiceOption, option)
        if (stored != requested) {
            (
                component.nativePersistenceManager().get() as
                    AndroidPersistenceManager
                ).storeSpeedtestOptions(requested)
            (component.deviceInfo().get() as AndroidDeviceInfo).initLocationUpdates(requested)
        }
    }
}
