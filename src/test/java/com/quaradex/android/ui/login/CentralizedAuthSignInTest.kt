package com.quaradex.android.ui.login

import android.webkit.WebView
import com.RenbeVik.R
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
import testing.HostBrowser

/**
 * The identity service's sign-in page (isCentralizedAuthEnabled, with the OAuth 2 sign-in whose login exchanges its
 * code): the launcher opens the page; a wrong password shows it again with its error; alice's password sends the app
 * a code, which the login exchanges with its PKCE verifier for her tokens, and the start goes on to MainActivity.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CentralizedAuthSignInTest {
    @After
    fun stop() {
        AppSession.stop()
        System.clearProperty("backend.settings")
    }

    @Test
    fun aWrongPasswordShowsThePageItsErrorAndAliceSignsIn() {
        System.setProperty("backend.settings", "isCentralizedAuthEnabled=true,piNxtEnabled=true")
        AppSession.start()
        val login = Robolectric.buildActivity(SpectrumLoginActivity::class.java).setup().get()
        val page = { login.findViewById<WebView>(R.id.centralizedAuthWebView) }
        AppSession.idle("the identity page") { page()?.isShown == true }
        HostBrowser.load(page())
        assertTrue(HostBrowser.text(page()).endsWith("Username Password Sign in"))

        HostBrowser.submit(page(), "username=alice&password=nope")
        assertTrue(HostBrowser.text(page()).contains("The username or password is incorrect."))
        HostBrowser.submit(page(), "username=alice&password=wonderland1")
        AppSession.acceptLicence(login)
        assertEquals(SpectrumAccount.TokenOriginType.PiNxt, DomainFactory.getAccountDomainData().account.tokenOrigin)
    }
}
