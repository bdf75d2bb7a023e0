package testing

import android.app.AppOpsManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Process
import com.velbelix.cm.analytics.AirlyticsSDK
import java.net.InetAddress
import java.net.URL
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo

/**
 * The host's Wi-Fi for the connection-manager SDK, shared by the run driver and the tests: the device is on the Wi-Fi
 * network QosTest-Lab (on the SDK's QoS list) with a BSSID, its battery at 80%; the host app's settings of the SDK
 * point its internet check, CMS, ping host and throughput download at the backend stand-in; once the SDK's Wi-Fi
 * receiver is registered, the host's Wi-Fi broadcasts (enabled, connected) reach it, as sticky broadcasts do on a device.
 */
object HostWifi {
    /** The BSSID whose CMS answer in the stand-in's data is the default (test_A); TEST_O_BSSID is named test_O. */
    const val BSSID = "02:11:22:33:44:55"
    const val TEST_O_BSSID = "02:11:22:33:44:0f"
    private var told = false
    private val connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)

    @JvmStatic
    fun join(root: String, bssid: String = BSSID) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(BatteryManager::class.java)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80)
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100))
        // usage access not granted, the platform's default (the host has no network stats service): traffic is sampled by TrafficStats
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_DEFAULT)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // the Wi-Fi is the device's default network
        shadowOf(cm).setActiveNetworkInfo(connected)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(ShadowWifiInfo.newInstance().also {
            shadowOf(it).setSSID("QosTest-Lab")
            shadowOf(it).setBSSID(bssid)
            shadowOf(it).setRssi(-50)
            shadowOf(it).setSupplicantState(SupplicantState.COMPLETED)
        })
        AirlyticsSDK.getInstance(app).configuration!!.apply {
            internetCheckUrl = "$root/generate_204"
            cmsUrl = "$root/device/1.0.0/get-speed-test-state"
            pingHost = URL(root).host
            setQosInfo(0, "$root/qos8mb.bin", 1000)
            qosDelayMs = 1000
        }
    }

    /** Once the SDK's Wi-Fi receiver is registered, sends it the host's Wi-Fi state, enabled then connected; true when sent now. */
    @JvmStatic
    fun connectWhenListened(): Boolean {
        val app = RuntimeEnvironment.getApplication()
        if (!told && shadowOf(app).registeredReceivers.any { it.intentFilter.hasAction(WifiManager.WIFI_STATE_CHANGED_ACTION) }) {
            told = true
            app.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED))
            app.sendBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, connected))
            return true
        }
        return false
    }
}

/** The host's name lookup on a network: Robolectric leaves Network.getAllByName to a platform call the JVM lacks (robolectric.properties). */
@Implements(Network::class)
class NetworkLookup : ShadowNetwork() {
    @Implementation
    fun getAllByName(host: String): Array<InetAddress> = InetAddress.getAllByName(host)
}
