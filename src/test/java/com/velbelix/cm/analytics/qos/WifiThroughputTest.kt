package com.velbelix.cm.analytics.qos

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import backend.BackendServer
import com.velbelix.cm.analytics.AirlyticsSDK
import com.velbelix.cm.analytics.Configuration
import com.velbelix.cm.analytics.usage.TrafficStatsProvider
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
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

    // A download that the server refuses is the run's I/O error, which the QoS loop reports and outlives; an
    // InterruptedException would read as a cancel and end the loop.
    @Test
    fun aRefusedDownloadFailsTheRunWithAnIoError() {
        val root = BackendServer.start()
        BackendServer.fail("GET /qos8mb.bin", 404)
        val network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java).activeNetwork!!
        val run = ThroughputCallable(Configuration.QosInfo("$root/qos8mb.bin", 1000), NetworkCapabilities.TRANSPORT_WIFI, network, TrafficStatsProvider())
        assertThrows(IOException::class.java) { run.call() }
    }
}
