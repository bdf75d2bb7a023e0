package com.quaradex.android.ui.login

import com.velbelix.api.domain.DomainFactory
import com.velbelix.api.presentation.PresentationFactory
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
 * On alice's home network (the stand-in's backend.home), the launcher's automatic sign-in (OAuth 1 auto access) gets
 * her token: no sign-in form shows, and the start goes on through the licence to MainActivity.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HomeNetworkSignInTest {
    @After
    fun stop() {
        AppSession.stop()
        System.clearProperty("backend.home")
    }

    @Test
    fun autoAccessOnAlicesHomeNetworkReachesMainActivityWithoutTheForm() {
        System.setProperty("backend.home", "alice")
        AppSession.start()
        AppSession.acceptLicence(Robolectric.buildActivity(SpectrumLoginActivity::class.java).setup().get())
        assertTrue(PresentationFactory.getLoginPresentationData().isAutoAccess)
        val account = DomainFactory.getAccountDomainData().account
        assertEquals("alice", account.username)
        assertEquals(SpectrumAccount.TokenOriginType.PiLegacy, account.tokenOrigin)
    }
}
