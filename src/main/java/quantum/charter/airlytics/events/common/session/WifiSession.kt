package quantum.charter.airlytics.events.common.session

import java.util.UUID

import quantum.charter.airlytics.events.connection.wifi.WifiSessionStartEvent
import quantum.charter.airlytics.logging.Logger

/**
 * Session with two levels of segregation:
 * - Specific session for specific SSID.
 * - Generic session grouping specific BSSID sessions
 *
 * Session starts on event [WifiSessionStartEvent]
 */
class WifiSession : DefaultSession() {

    override val type = SessionType.Wifi

    /**
     * Generic session should be active on BSSID changes
     */
    var isBssidSessionActive = false

    /**
     * Specific session: could ONLY be active when BSSID does have SSID. Should becomes not active in case, if the event
     * will not have SSID and will have BSSID.
     */
    var isSsidSessionActive = false

    /**
     * Keeps the SSID of the specific Wi-Fi session
     */
    var ssid: String? = null

    /**
     * Keeps the BSSID of the generic Wi-Fi session
     */
    var bssid: String? = null

    /**
     *  Session started. Bssid is changed, but does not have SSID, SSID is null
     */
    fun startBssid(event: WifiSessionStartEvent) {
        bssid = event.bssid
        // A fresh random ID is made on every BSSID start and written only into the event. The
        // session itself does not keep it.
        event.bssidSessionId = UUID.randomUUID().toString()
        isBssidSessionActive = true
    }

    /**
     *  Session started. Specific session started with a session ID in a [WifiSessionStartEvent]
     */
    fun startSsid(event: WifiSessionStartEvent) {
        ssid = event.ssid
        // The "undefined" fallback goes only into the event. The session ID itself becomes [none]
        // through start() when the event has no ID.
        event.ssidSessionId = event.wifiSessionId ?: "undefined"
        event.ssidSessionStartTime = event.getMessageReceivedTime()
        isSsidSessionActive = true
        Logger.d("Starting wifi session with id: ${event.wifiSessionId}")
        // This also sets [sessionId] and [isSessionActive], so they follow the SSID session and
        // not the BSSID one.
        start(event.wifiSessionId)
    }

    /**
     *  Session stopped. Completely removes Wifi state from session
     */
    fun stopSsid() {
        ssid = null
        // The BSSID is cleared here too, but [isBssidSessionActive] is left as it is. Call
        // [stopBssid] to clear that flag.
        bssid = null
        isSsidSessionActive = false
        // This is logged before stop(), so the closing ID shows up in the log instead of [none].
        Logger.d("Closing wifi session with id: $sessionId")
        stop()
    }

    /**
     *  Generic stop for not relevant data
     */
    fun stopBssid() {
        // Only the flag is reset. The stored [bssid] is kept until [stopSsid].
        isBssidSessionActive = false
    }
}
