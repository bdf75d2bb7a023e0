package com.dranenor.speedtest.sdk

import com.dranenor.speedtest.sdk.result.DranenorError
import com.dranenor.speedtest.sdk.result.ErrorType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import testing.AppSession
import testing.HostWifi

/**
 * From the app's start, on a Wi-Fi network for which the stand-in's CMS names test_O: the cm SDK's test_O starts the
 * speed-test SDK, its native library loads through ReLinker, the SDK's graph is built, and the engine refuses the API
 * key (invalid credentials); a later initSDK is refused again, through onInitError.
 */
@RunWith(RobolectricTestRunner::class)
class SpeedtestSDKInitTest {

    @After
    fun stop() = AppSession.stop()

    @Test
    fun testOStartsTheSdkAndTheLicenceCheckRefusesTheKey() {
        val app = RuntimeEnvironment.getApplication()
        HostWifi.join(AppSession.start(), HostWifi.TEST_O_BSSID)
        AppSession.signInAtLauncher()
        AppSession.idle("the Wi-Fi receiver") { HostWifi.connectWhenListened() }

        val failure = { ShadowLog.getLogsForTag("DranenorSpeedAlgorithm").firstOrNull { it.throwable != null }?.throwable }
        AppSession.idle("the SDK's start") { failure() != null }
        val refusal = failure()!!
        assertTrue(refusal.toString(), refusal is SecurityException)
        assertEquals(ErrorType.CONFIG_INVALID_CREDENTIALS, DranenorError.parse(refusal.message!!).type)
        assertTrue("the SDK's graph is built", SpeedtestSDK.NOTIFIER_SERVICE_REGISTRY.containsKey(app))

        var reported: Throwable? = null
        val again = runCatching { SpeedtestSDK.initSDK(app, "another-key", onInitError = { reported = it }) }.exceptionOrNull()
        assertTrue(again is SecurityException)
        assertSame(again, reported)
    }
}
