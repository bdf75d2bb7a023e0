package com.quaradex.android.ui.login

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.RenbeVik.R
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.controllers.impl.TVSALoginControllerOAuth2Impl
import com.velbelix.api.domain.DomainFactory
import com.velbelix.persistence.entities.SpectrumAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import testing.AppSession

/**
 * Sign-in through OAuth2 (the stand-in's piNxtEnabled setting on): the login controller's auto access call is refused
 * off the home network, so the form shows why; a wrong password shows the sign-in error; alice's password gets the
 * OAuth2 tokens, with which the user start-up runs and the launcher opens MainActivity.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OAuth2SignInTest {
    @After
    fun stop() {
        AppSession.stop()
        System.clearProperty("backend.settings")
    }

    @Test
    fun autoAccessIsRefusedAWrongPasswordShowsTheErrorAndAliceSignsIn() {
        System.setProperty("backend.settings", "piNxtEnabled=true")
        AppSession.start()
        val launcher = Robolectric.buildActivity(SpectrumLoginActivity::class.java).setup()
        val login = launcher.get()
        val error = { login.findViewById<TextView>(R.id.loginError)?.takeIf { it.isShown }?.text?.toString() }
        AppSession.idle("the refused auto access") { error()?.startsWith("Connect to your home network") == true }
        assertTrue(ControllerFactory.loginController is TVSALoginControllerOAuth2Impl)

        login.findViewById<EditText>(R.id.loginUsername).setText("alice")
        login.findViewById<EditText>(R.id.loginPassword).setText("nope")
        login.findViewById<View>(R.id.loginSignInButton).performClick()
        AppSession.idle("the sign-in error") { error() == "Unable to sign in\nThe username or password is incorrect. Please try again." }
        launcher.pause().stop().destroy()

        AppSession.signInAtLauncher()
        val account = DomainFactory.getAccountDomainData().account
        assertEquals(SpectrumAccount.TokenOriginType.PiNxt, account.tokenOrigin)
        assertEquals("alice", account.username)
    }
}
