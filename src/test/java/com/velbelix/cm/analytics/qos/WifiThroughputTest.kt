package com.velbelix.cm.analytics.qos

import com.velbelix.cm.analytics.AirlyticsSDK
import java.util.concurrent.LinkedBlockingQueue
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.AppSession
import testing.HostWifi

// From the app's start: the launcher's sign-in, licence and permission start the Wi-Fi/cell analytics; the device's
// Wi-Fi passes the SDK's internet check (the stand-in's 204, through the host app's setting), its session opens, the QoS
// run asks the stand-in's CMS, which names test_A for this network, and test_A downloads from the stand-in and reports
// its rate.
@RunWith(RobolectricTestRunner::class)
class WifiThroughputTest {

    @After
    fun stop() = AppSession.stop()

    @Test
    fun theCheckedWifiSessionRunsTheAlgorithmThatTheCmsNames() {
        HostWifi.join(AppSession.start())
        val events = LinkedBlockingQueue<JSONObject>()
        AirlyticsSDK.getInstance(RuntimeEnvironment.getApplication()).registerEventCallback { json -> json?.let { events.add(JSONObject(it)) } }

        AppSession.signInAtLauncher()
        AppSession.idle("the Wi-Fi receiver") { HostWifi.connectWhenListened() }

        val types = mutableListOf<String>()
        var throughput: JSONObject? = null
        AppSession.idle("a throughput event") {
            events.poll()?.also { types.add(it.getString("type")) }?.takeIf { it.getString("type") == "WifiThroughput" }?.let { throughput = it }
            throughput != null
        }
        assertTrue(types.toString(), types.indexOf("WifiSessionStart") in 0 until types.indexOf("WifiThroughput"))
        assertEquals("test_A", throughput!!.getString("algorithm"))
        assertTrue(throughput.toString(), throughput!!.getLong("bps") > 0)
    }
}
