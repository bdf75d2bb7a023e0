package quantum.charter.airlytics

import android.content.Intent
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.provider.Settings
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import java.net.URL
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import quantum.charter.airlytics.network.DataService
import testing.AppSession

// From the app's start: the launcher's sign-in and licence start the airlytics core (the stand-in's settings allow
// it); with its configuration fetched from the stand-in, the events that the SDK makes from the Wi-Fi, battery and
// telephony state are checked, stored and posted by the core to the stand-in's collector.
@RunWith(RobolectricTestRunner::class)
class AirlyticsUploadTest {

    @After
    fun stop() = AppSession.stop()

    @Test
    fun afterTheLicenceWifiBatteryAndCellEventsReachTheCollector() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(BatteryManager::class.java)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80)
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD))
        val telephony = app.getSystemService(TelephonyManager::class.java)
        shadowOf(telephony).setDataEnabled(true)
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), telephony)
        val root = AppSession.start()

        AppSession.signInAtLauncher()

        val core = AirlyticsCore.getInstance(app)
        AppSession.idle("collecting") { core.isCollecting }
        // The settings service that the bundled configuration names, pointed at the stand-in.
        DataService.getInstance().configConfigurationEndpoint = "$root/airlytics/config"
        core.refreshConfiguration()
        AppSession.idle("the stand-in's configuration") { DataService.getInstance().configCollectorEndpoint?.startsWith("$root/topics/events") == true }

        val mobileData = Settings.Global.getUriFor("mobile_data")
        AppSession.idle("receivers") {
            shadowOf(app).registeredReceivers.any { it.intentFilter.hasAction(WifiManager.WIFI_STATE_CHANGED_ACTION) } &&
                shadowOf(app.contentResolver).getContentObservers(mobileData).isNotEmpty()
        }
        app.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED))
        Settings.Global.putInt(app.contentResolver, "mobile_data", 1)
        app.contentResolver.notifyChange(mobileData, null)

        val expected = listOf("CollectingStart", "Initialization", "BatteryInfo", "WifiOn", "CellOn")
        val messages = mutableListOf<org.json.JSONObject>()
        AppSession.idle("events at the collector") {
            core.forceUpload()
            val bulks = JSONArray(URL("$root/topics/events").readText())
            messages.clear()
            for (i in 0 until bulks.length()) bulks.getJSONObject(i).getJSONArray("messages").let { batch ->
                (0 until batch.length()).mapTo(messages) { batch.getJSONObject(it) }
            }
            messages.map { it.getString("type") }.containsAll(expected)
        }
        val types = messages.map { it.getString("type") }
        assertTrue(types.toString(), types.indexOf("CollectingStart") < types.indexOf("Initialization"))
        assertTrue(messages.all { it.getString("sessionId") == core.sessionId })
    }
}
