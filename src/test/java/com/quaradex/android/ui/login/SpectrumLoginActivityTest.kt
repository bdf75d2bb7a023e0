package com.quaradex.android.ui.login

import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.RenbeVik.R
import com.quaradex.android.ui.base.MainActivity
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.controllers.impl.ParentalControlsControllerImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import testing.AppSession
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream

/**
 * The launcher against the backend stand-in: a wrong password is refused with the error on the
 * sign-in form; the account then signs in, accepts the licence, the parental-controls tip (kept for later starts)
 * and the permissions and reaches the main screen.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SpectrumLoginActivityTest {

    @After
    fun stop() = AppSession.stop()

    private fun SpectrumLoginActivity.signIn(password: String) {
        AppSession.idle("sign-in form") { findViewById<View>(R.id.loginSignInButton)?.isShown == true }
        findViewById<EditText>(R.id.loginUsername).setText("alice")
        findViewById<EditText>(R.id.loginPassword).setText(password)
        findViewById<View>(R.id.loginSignInButton).performClick()
    }

    @Test
    fun signInShowsAWrongPasswordThenReachesMainActivity() {
        val app = RuntimeEnvironment.getApplication()
        AppSession.start()
        val activity = Robolectric.buildActivity(SpectrumLoginActivity::class.java).setup().get()

        activity.signIn("wrong")
        val refused = "Unable to sign in\nThe username or password is incorrect. Please try again."
        AppSession.idle("error: $refused") { activity.findViewById<TextView>(R.id.loginError)?.run { isShown && text.toString() == refused } == true }

        activity.signIn("wonderland1")
        AppSession.idle("licence") { activity.findViewById<View>(R.id.agreeButton)?.isShown == true }
        activity.findViewById<View>(R.id.agreeButton).performClick()
        // the parental-controls tip, then the permissions that the login asks for
        AppSession.idle("tip") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        // the tip is kept: the controller of a new start finds it shown
        AppSession.idle()
        assertTrue(ParentalControlsControllerImpl().isParentalControlsTipShown())
        AppSession.idle("permission request") { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        AppSession.idle("main screen") {
            generateSequence { shadowOf(activity).nextStartedActivity }.any { it.component?.className == MainActivity::class.java.name }
        }
    }
}

/**
 * A signed-in account whose token refresh the service refuses signs in again with its device verifier, once. A class
 * of its own, so that it runs in a JVM of its own (the sign-in keeps the service's address in static state).
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class TokenRefreshTest {

    @After
    fun stop() = AppSession.stop()

    @Test
    fun aRefusedTokenRefreshSignsInAgainOnce() {
        AppSession.signIn()
        BackendServer.fail("POST /auth/oauth/token", 503)
        // the stand-in prints each sign-in call it answers
        val out = System.out
        val printed = ByteArrayOutputStream()
        System.setOut(PrintStream(object : OutputStream() {
            override fun write(b: Int) {
                out.write(b)
                synchronized(printed) { printed.write(b) }
            }
        }, true))
        try {
            val refresh = Thread { ControllerFactory.loginController.backgroundTokenRefresh() }
            refresh.start()
            refresh.join(30000)
        } finally {
            System.setOut(out)
        }
        // the refresh, then one sign-in with the device verifier
        assertEquals(2, synchronized(printed) { printed.toString() }.lines().count { it.contains("POST /auth/oauth/token ") })
    }
}
