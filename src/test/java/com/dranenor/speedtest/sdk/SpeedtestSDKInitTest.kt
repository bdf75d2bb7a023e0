package com.dranenor.speedtest.sdk

import com.dranenor.speedtest.sdk.result.DranenorError
import com.dranenor.speedtest.sdk.result.ErrorType
import com.velbelix.cm.analytics.AirlyticsSDK
import com.velbelix.cm.analytics.db.ProvideRoomDatabase
import com.velbelix.cm.analytics.qos.AlgorithmFactory
import com.velbelix.cm.analytics.qos.ThroughputContext
import com.velbelix.cm.analytics.util.WifiQosInfoManager
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import testing.AppSession

/**
 * The cm SDK's test_O starts the speed-test SDK: its native library loads through ReLinker, the SDK's graph is
 * built, and the engine refuses the API key (invalid credentials); a later initSDK is refused again, through
 * onInitError.
 */
@RunWith(RobolectricTestRunner::class)
class SpeedtestSDKInitTest {

    @Test
    fun testOStartsTheSdkAndTheLicenceCheckRefusesTheKey() {
        val app = RuntimeEnvironment.getApplication()
        val analytics = AirlyticsSDK.getInstance(app) as AirlyticsSDK
        analytics.getConfiguration().isWifiThroughputEnabled = true
        val context = ThroughputContext(analytics, "02:00:00:00:00:01", analytics.getUsageSampleProvider())
        context.put(ThroughputContext.FIELD_ALGORITHM, AlgorithmFactory.DRANENOR_ALGO)
        val qosInfo = WifiQosInfoManager(ProvideRoomDatabase().getBSSIDDao(app), analytics.getConfiguration())
        val run = thread { AlgorithmFactory.runSpeedTest(context, qosInfo) }

        val failure = { ShadowLog.getLogsForTag("DranenorSpeedAlgorithm").firstOrNull { it.throwable != null }?.throwable }
        AppSession.idle("the SDK's start") { failure() != null }
        run.interrupt()
        run.join(10000)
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
