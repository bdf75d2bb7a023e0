package quantum.charter.airlytics

import android.Manifest
import android.app.Application
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Looper
import android.provider.Settings
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.lanrofen.analytics.AnalyticsManager
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import quantum.charter.airlytics.network.DataService

// From the app's airlytics controller: with the configuration fetched from a local settings service, events
// that the SDK makes from the Wi-Fi, battery and telephony state are checked, stored and posted by the
// core to a local collector.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AirlyticsUploadTest {
    private val posted = LinkedBlockingQueue<String>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/settings/SpectrumTV/Android/1.29_config.json") { exchange ->
            val url = "http://localhost:${address.port}"
            val settings = """{"appConfiguration":{"configurationFile":{"checkEndpointURL":"$url/settings"},
                "eventReporting":{"devEndpointURL":"$url/collector","prodEndpointURL":"$url/collector"}}}"""
            exchange.responseHeaders.add("Last-Modified", "Tue, 15 Dec 2026 08:00:00 GMT")
            exchange.sendResponseHeaders(200, 0)
            exchange.responseBody.use { it.write(settings.toByteArray()) }
        }
        createContext("/collector") { exchange ->
            posted.add(exchange.requestBody.readBytes().decodeToString())
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        start()
    }
    private val base = "http://localhost:${server.address.port}"

    @After
    fun stopServer() = server.stop(0)

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun wifiBatteryAndCellEventsArePostedToTheCollector() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(BatteryManager::class.java)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80)
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD))
        val telephony = app.getSystemService(TelephonyManager::class.java)
        shadowOf(telephony).setDataEnabled(true)
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), telephony)

        AnalyticsManager.initialize(app, "2.900", "1.0", "Spectrum TV", "device-1")
        AnalyticsManager.getInstance().airlyticsController.start()
        val core = AirlyticsCore.getInstance(app)
        idleUntil { core.isCollecting }
        // The settings service that the bundled configuration names is pointed at the stand-in.
        DataService.getInstance().configConfigurationEndpoint = "$base/settings"
        core.refreshConfiguration()
        idleUntil { DataService.getInstance().configCollectorEndpoint?.startsWith("$base/collector") == true }

        val mobileData = Settings.Global.getUriFor("mobile_data")
        idleUntil {
            shadowOf(app).registeredReceivers.any { it.intentFilter.hasAction(WifiManager.WIFI_STATE_CHANGED_ACTION) } &&
                shadowOf(app.contentResolver).getContentObservers(mobileData).isNotEmpty()
        }
        app.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED))
        Settings.Global.putInt(app.contentResolver, "mobile_data", 1)
        app.contentResolver.notifyChange(mobileData, null)

        val messages = mutableListOf<JSONObject>()
        val types = mutableListOf<String>()
        val expected = listOf("CollectingStart", "Initialization", "BatteryInfo", "WifiOn", "CellOn")
        idleUntil {
            core.forceUpload()
            posted.poll()?.let { body ->
                val batch = JSONObject(body).getJSONArray("messages")
                (0 until batch.length()).mapTo(messages) { batch.getJSONObject(it) }
            }
            messages.mapTo(types.apply { clear() }) { it.getString("type") }
            types.containsAll(expected)
        }
        assertTrue(types.toString(), types.containsAll(expected))
        assertTrue(types.toString(), types.indexOf("CollectingStart") < types.indexOf("Initialization"))
        assertTrue(messages.all { it.getString("sessionId") == core.sessionId })
    }
}
