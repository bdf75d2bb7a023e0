package quantum.charter.airlytics.events.common.session

import android.app.Application
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import quantum.charter.airlytics.configuration.ConfigurationData
import quantum.charter.airlytics.error.ErrorEventCallback
import quantum.charter.airlytics.error.ErrorHelper
import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.events.error.ErrorEvent
import quantum.charter.airlytics.session.PropertyPersistenceData
import quantum.charter.airlytics.session.Session
import quantum.charter.airlytics.utils.EventStore
import quantum.charter.airlytics.utils.EventUtils
import quantum.charter.airlytics.utils.JsonUtils
import quantum.charter.airlytics.utils.SessionUtils

// A session stop that matches no open session is reported as an error and opens nothing.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventSessionManagerTest {

    @Test
    fun cellSessionStopWithoutItsStartIsReported() {
        val errors = java.util.concurrent.CopyOnWriteArrayList<String?>()
        ErrorHelper.getInstance().init(object : ErrorEventCallback {
            override fun onErrorEventCaught(event: ErrorEvent) {
                errors.add(event.message)
            }
        })
        val stop = """{"type":"CellSessionStop","timestamp":1,"cellSessionId":"cell-1"}"""
        val manager = EventSessionManager.getInstance().apply { init(RuntimeEnvironment.getApplication()) }

        manager.processSessionEvent(stop, DefaultEvent.createFromJson(stop)!!, 2L, false)

        assertTrue(errors.toString(), errors.contains("Caught CellSessionStop event with \"sessionId\": cell-1 without CellSessionStart event for this session"))
        assertFalse(manager.cellSession.isSessionActive)
    }

    // A start on another network closes the old BSSID session, under the old session's id, before the new SSID opens.
    @Test
    fun aStartOnAnotherNetworkClosesTheOldBssidSessionUnderItsOwnId() {
        val app = RuntimeEnvironment.getApplication()
        Session.getInstance().start("s", PropertyPersistenceData(JsonUtils.getJsonFromResources(app, "properties")),
            ConfigurationData(), SessionUtils.getInstance(app))
        val manager = EventSessionManager.getInstance().apply { init(app) }
        for ((n, ssid) in listOf("home", "work").withIndex()) {
            val start = """{"type":"WifiSessionStart","timestamp":${n + 1},"wifiSessionId":"w$n","ssid":"$ssid","bssid":"b$n"}"""
            manager.processSessionEvent(start, DefaultEvent.createFromJson(start)!!, n + 1L, false)
        }

        val stored = EventStore.getInstance(app).eventList.map { JSONObject(it.eventJson!!) }
        val types = stored.map { it.getString("type") }
        assertTrue(types.toString(), types.lastIndexOf("WifiBssidSessionStop") < types.lastIndexOf("WifiSsidSessionStop"))
        assertEquals("w0", stored.last { it.getString("type") == "WifiBssidSessionStop" }.getString("wifiSsidSessionId"))
    }

    // A Wi-Fi start is copied into its SSID session start; a quote in the SSID leaves the copy whole.
    @Test
    fun aWifiStartWithAQuoteInItsSsidOpensItsSsidSession() {
        val start = """{"type":"WifiSessionStart","timestamp":1,"wifiSessionId":"wifi-1","ssid":"Cafe \"Blue\"","bssid":"aa:bb:cc:00:00:01"}"""
        val manager = EventSessionManager.getInstance().apply { init(RuntimeEnvironment.getApplication()) }

        manager.processSessionEvent(start, DefaultEvent.createFromJson(start)!!, 2L, false)

        assertEquals("Cafe \"Blue\"", manager.wifiSession.ssid)
        assertEquals("wifi-1", manager.wifiSession.sessionId)
    }

    // Moving from a named network to a start with a BSSID alone leaves the SSID session's SSID unset, not the text "null".
    @Test
    fun aWifiStartWithoutAnSsidLeavesTheSsidUnset() {
        val manager = EventSessionManager.getInstance().apply { init(RuntimeEnvironment.getApplication()) }
        for (start in listOf("""{"type":"WifiSessionStart","timestamp":1,"wifiSessionId":"wifi-2","ssid":"Home","bssid":"aa:bb:cc:00:00:02"}""",
                """{"type":"WifiSessionStart","timestamp":3,"wifiSessionId":"wifi-3","bssid":"aa:bb:cc:00:00:03"}""")) {
            manager.processSessionEvent(start, DefaultEvent.createFromJson(start)!!, 4L, false)
        }

        assertNull(manager.wifiSession.ssid)
    }

    // A host that answered a single ping has no jitter: its host latency output keeps the count and leaves the jitter
    // out rather than sending the text "null".
    @Test
    fun aHostLatencyWithoutJitterLeavesTheJitterOut() {
        val app = RuntimeEnvironment.getApplication()
        Session.getInstance().start("s", PropertyPersistenceData(JsonUtils.getJsonFromResources(app, "properties")),
            ConfigurationData(), SessionUtils.getInstance(app))
        val json = """{"type":"HostLatency","timestamp":1,"host":"example.net","count":1,"hostMaxLatency":20,"hostAvgLatency":20,"dataSessionId":"d"}"""

        val output = JSONObject(EventUtils().processEvent(json, DefaultEvent.createFromJson(json)!!, 2L, false))

        assertEquals(output.toString(), 1, output.getInt("hostLatencyCount"))
        assertFalse(output.toString(), output.has("hostLatencyMaxJitter"))
    }
}
