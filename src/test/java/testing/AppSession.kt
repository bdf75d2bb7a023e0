package testing

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import backend.BackendServer
import com.RenbeVik.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quaradex.android.service.config.AppConfigOverrideControllerImpl
import com.quaradex.android.ui.base.MainActivity
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.ui.login.SpectrumLoginActivity
import com.quaradex.android.ui.utils.getWidevineSecurity
import com.quaradex.camp.common.CampUtil
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.api.presentation.models.RequiredUserStartupServices
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.concurrent.TimeUnit
import java.util.function.BooleanSupplier

/**
 * The steps the screen tests share: the backend stand-in as the app's PI root, the launcher's sign-in through the
 * program's controllers, the user start-up that follows it, MainActivity as the flow controller opens it. The app keeps
 * its state in static singletons, so each test class runs in a JVM of its own (pom.xml) and calls [stop] after.
 */
object AppSession {

    /** Starts the backend stand-in and writes its address to the developer setting of the PI root, as the run driver does. */
    @JvmStatic
    fun start(): String {
        val app = RuntimeEnvironment.getApplication()
        val root = BackendServer.start()
        app.getSharedPreferences("TWCTV", 0).edit().putString("DEV_SETTINGS_PI_ROOT", root).commit()
        PresentationFactory.getConfigSettingsPresentationData().setSettings(null)
        ControllerFactory.appConfigurationController.setAppConfigOverrideController(AppConfigOverrideControllerImpl())
        // the sticky connectivity broadcast that a device sends the start's network receiver
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idle()
        return root
    }

    @JvmStatic
    fun stop() = BackendServer.stop()

    /** [start], then the launcher's steps up to a good sign-in: app start-up (settings, api config), device security, sign-in, the licence accepted. */
    @JvmStatic
    @JvmOverloads
    fun signIn(user: String = "alice", password: String = "wonderland1"): String {
        val app = RuntimeEnvironment.getApplication()
        val root = start()
        assertEquals(PresentationDataState.COMPLETE, await(PresentationFactory.getApplicationStartupPresentationData().appStartupSubject) {
            ControllerFactory.applicationStartupController.loadAppStartupData(app)
        })
        PresentationFactory.getApplicationPresentationData().consumerSecret = app.getString(R.string.oauth_consumer_secret)
        PresentationFactory.getPlayerPresentationData().widevineSecurity = getWidevineSecurity()
        PresentationFactory.getPlayerPresentationData().hdcpSupported = CampUtil.isHdcpSupported(null)
        ControllerFactory.loginController.initializeAccountData()
        assertEquals(PresentationDataState.COMPLETE, await(PresentationFactory.getLoginPresentationData().loginUpdatedSubject) {
            ControllerFactory.loginController.authenticate(user, password)
        })
        // the user accepts the licence (EULA) as the launcher records it after sign-in; the screens begin behind it
        ControllerFactory.eulaController.setEulaAccepted()
        return root
    }

    /**
     * After [start], the launcher as a user goes through it: the sign-in form (the home-network sign-in is refused),
     * the licence, the parental-controls tip, the permissions; the user start-up runs; returns the intent with which
     * the launcher starts MainActivity. [start]: the launcher's own intent (a shortcut's, with its link).
     */
    @JvmStatic
    @JvmOverloads
    fun signInAtLauncher(user: String = "alice", password: String = "wonderland1", start: Intent? = null): Intent {
        val login = Robolectric.buildActivity(SpectrumLoginActivity::class.java, start).setup().get()
        idle("the sign-in form") { login.findViewById<View>(R.id.loginSignInButton)?.isShown == true }
        login.findViewById<EditText>(R.id.loginUsername).setText(user)
        login.findViewById<EditText>(R.id.loginPassword).setText(password)
        login.findViewById<View>(R.id.loginSignInButton).performClick()
        return acceptLicence(login)
    }

    /**
     * After a sign-in at the launcher [login], as a user goes on: the licence, the parental-controls tip, the permissions;
     * the user start-up runs; returns the intent with which the launcher starts MainActivity.
     */
    @JvmStatic
    fun acceptLicence(login: SpectrumLoginActivity): Intent {
        idle("the licence") { login.findViewById<View>(R.id.agreeButton)?.isShown == true }
        login.findViewById<View>(R.id.agreeButton).performClick()
        idle("the tip") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        idle("the permission request") { shadowOf(login).lastRequestedPermission != null }
        val request = shadowOf(login).lastRequestedPermission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
        login.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        var main: Intent? = null
        idle("the main screen") {
            main = generateSequence { shadowOf(login).nextStartedActivity }.firstOrNull { it.component?.className == MainActivity::class.java.name }
            main != null
        }
        return main!!
    }

    /** The user start-up that follows sign-in, until the loads the screens read are in: capabilities, boxes, lineup, channels. */
    @JvmStatic
    fun loadUser() {
        ControllerFactory.applicationStartupController.loadUserStartupData()
        val done = PresentationFactory.getApplicationStartupPresentationData().completedUserStartupServices
        idle("the user's data") {
            PresentationFactory.getStbPresentationData().stbInfo != null && done.containsAll(listOf(RequiredUserStartupServices.CAPABILITIES,
                RequiredUserStartupServices.LINEUP, RequiredUserStartupServices.ALL_CHANNELS))
        }
    }

    /** The controller of the MainActivity that [openMain] opened last. */
    @JvmStatic
    var mainController: ActivityController<MainActivity>? = null

    /** MainActivity from the navigation flow controller's intent after sign-in, switched to the bottom tab [tab] unless 0. */
    @JvmStatic
    @JvmOverloads
    fun openMain(tab: Int = 0): MainActivity {
        val login = Robolectric.buildActivity(Activity::class.java).setup().get()
        FlowControllerFactory.navigationFlowController.launchPostLoginActivity(login)
        mainController = Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup()
        val main = mainController!!.get()
        if (tab != 0) main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = tab
        idle()
        return main
    }

    /**
     * The host's part of a device that turns: when the activity asks for landscape (live TV's full screen) or
     * portrait and shows the other, the screen turns and the activity gets the new configuration.
     */
    @JvmStatic
    fun turnAsRequested(controller: ActivityController<out Activity>) {
        val activity = controller.get()
        val landscape = when (activity.requestedOrientation) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE -> true
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT -> false
            else -> return
        }
        if (landscape == (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)) return
        RuntimeEnvironment.setQualifiers(if (landscape) "+land" else "+port")
        controller.configurationChange()
        idle()
    }

    /** One turn of the main looper, its clock moved on (ExoPlayer's thread waits on it), and a moment for other threads. */
    @JvmStatic
    fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }

    /** Idles until [done] holds; fails naming [what] after 30 s. */
    @JvmStatic
    fun idle(what: String, done: BooleanSupplier) {
        val end = System.currentTimeMillis() + 30000
        while (!done.asBoolean) {
            if (System.currentTimeMillis() > end) throw AssertionError("no $what")
            idle()
        }
    }

    /** Runs [action] and idles until [subject] (a presentation subject) gives its first state past REFRESH_IN_PROGRESS. */
    @JvmStatic
    fun <T : Any> await(subject: Observable<T>, action: Runnable): T {
        val result = subject.filter { it != PresentationDataState.REFRESH_IN_PROGRESS }.firstOrError().timeout(20, TimeUnit.SECONDS).toFuture()
        action.run()
        idle("an answer") { result.isDone }
        return result.get()
    }
}
