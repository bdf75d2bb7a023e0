package com.quaradex.android.ui.login

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.RenbeVik.R
import com.quaradex.android.service.config.AppConfigOverrideControllerImpl
import com.quaradex.android.ui.base.MainActivity
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import org.junit.After
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/**
 * The launcher against the backend stand-in: a wrong password is refused with the error on the
 * sign-in form; the account then signs in, accepts the licence and the permissions and reaches the
 * main screen.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SpectrumLoginActivityTest {

    @After
    fun stop() = BackendServer.stop()

    private fun until(what: String, condition: () -> Boolean) {
        repeat(500) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        fail("no $what")
    }

    private fun SpectrumLoginActivity.signIn(password: String) {
        until("sign-in form") { findViewById<View>(R.id.loginSignInButton)?.isShown == true }
        findViewById<EditText>(R.id.loginUsername).setText("alice")
        findViewById<EditText>(R.id.loginPassword).setText(password)
        findViewById<View>(R.id.loginSignInButton).performClick()
    }

    @Test
    fun signInShowsAWrongPasswordThenReachesMainActivity() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("TWCTV", 0).edit().putString("DEV_SETTINGS_PI_ROOT", BackendServer.start()).commit()
        PresentationFactory.getConfigSettingsPresentationData().setSettings(null)
        ControllerFactory.appConfigurationController.setAppConfigOverrideController(AppConfigOverrideControllerImpl())
        // as Android does when the start registers its receiver: the sticky connectivity broadcast
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(SpectrumLoginActivity::class.java).setup().get()

        activity.signIn("wrong")
        val refused = "Unable to sign in\nThe username or password is incorrect. Please try again."
        until("error: $refused") { activity.findViewById<TextView>(R.id.loginError)?.run { isShown && text.toString() == refused } == true }

        activity.signIn("wonderland1")
        until("licence") { activity.findViewById<View>(R.id.agreeButton)?.isShown == true }
        activity.findViewById<View>(R.id.agreeButton).performClick()
        // the parental-controls tip, then the permissions that the login asks for
        until("tip") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        until("permission request") { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        until("main screen") {
            generateSequence { shadowOf(activity).nextStartedActivity }.any { it.component?.className == MainActivity::class.java.name }
        }
    }
}
