package com.velbelix.cm.analytics.qos

import android.Manifest
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.BatteryManager
import com.lanrofen.analytics.AnalyticsManager
import com.velbelix.cm.analytics.AirlyticsSDK
import com.velbelix.cm.analytics.IAnalytics
import com.velbelix.cm.analytics.db.ProvideRoomDatabase
import com.velbelix.cm.analytics.model.WifiSession
import com.velbelix.cm.analytics.usage.TrafficStatsProvider
import com.velbelix.cm.analytics.util.WifiQosInfoManager
import java.net.InetAddress
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import testing.AppSession

// The connection-manager's QoS run on a Wi-Fi network of the QoS list: with the ping host and the throughput
// download pointed at the stand-in by the host's settings, the CMS call fails over to throughput test_A, which
// downloads from the stand-in and reports its rate.
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WifiThroughputTest.NetworkLookup::class])
class WifiThroughputTest {

    /** The host's name lookup on a network: Robolectric leaves Network.getAllByName to a platform call the JVM lacks. */
    @Implements(Network::class)
    class NetworkLookup : ShadowNetwork() {
        @Implementation
        fun getAllByName(host: String): Array<InetAddress> = InetAddress.getAllByName(host)
    }

    @After
    fun stop() = AppSession.stop()

    @Test
    fun testADownloadsFromTheStandInAndReportsTheThroughput() {
        val app = RuntimeEnvironment.getApplication()
        val root = AppSession.start()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(BatteryManager::class.java)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80)
        // the device is on the Wi-Fi network QosTest-Lab
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val network = ShadowNetwork.newInstance(7)
        shadowOf(cm).addNetwork(network, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        shadowOf(cm).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        val wifiInfo = ShadowWifiInfo.newInstance().also {
            shadowOf(it).setSSID("QosTest-Lab")
            shadowOf(it).setBSSID("02:11:22:33:44:55")
            shadowOf(it).setRssi(-50)
        }
        shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(wifiInfo)

        AnalyticsManager.getInstance().airlyticsController.start()
        val sdk = AirlyticsSDK.getInstance(app) as AirlyticsSDK
        AppSession.idle("collecting") { sdk.isCollecting && QosSsidMatcherInitRunnable.ssidStringMatcher != null }
        val events = LinkedBlockingQueue<JSONObject>()
        sdk.registerEventCallback { json -> json?.let { events.add(JSONObject(it)) } }
        // the host's settings: the ping host and the throughput download on the stand-in, a short wait on the network
        val configuration = (sdk as IAnalytics).configuration
        configuration.pingHost = URL(root).host
        configuration.setQosInfo(0, "$root/qos8mb.bin", 1000)
        configuration.qosDelayMs = 100
        // the session and QoS manager of the SDK's Wi-Fi receiver, which opens the session once the network passes
        // its internet check (a public host, out of reach here)
        sdk.setSession(WifiSession(wifiInfo, "WPA2", null, null, emptySet(), null, TrafficStatsProvider()), 0)
        val qos = QosManager(sdk, app, WifiQosInfoManager(ProvideRoomDatabase().getBSSIDDao(app), configuration))

        qos.checkQos(wifiInfo)
        var throughput: JSONObject? = null
        AppSession.idle("a throughput event") {
            events.poll()?.takeIf { it.getString("type") == "WifiThroughput" }?.let { throughput = it }
            throughput != null
        }
        qos.taskShutdown()
        assertEquals("test_A", throughput!!.getString("algorithm"))
        assertTrue(throughput.toString(), throughput!!.getLong("bps") > 0)
    }
}
