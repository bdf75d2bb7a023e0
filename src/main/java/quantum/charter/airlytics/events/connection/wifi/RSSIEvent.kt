/*
 * Holds one Wi-Fi signal-strength sample (current RSSI and link speed, plus minimum, maximum and
 * average RSSI) tied to a Wi-Fi session. It is rebuilt from JSON in the same order as the other
 * events: parse once, let DefaultEvent read its part, then read this class's keys. toString
 * appends these fields after the base class text.
 */
package quantum.charter.airlytics.events.connection.wifi

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.logging.Logger
import quantum.charter.airlytics.utils.getIntOrNull
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject

class RSSIEvent : DefaultEvent {
    var minRssi: Int? = null

    var maxRssi: Int? = null

    var avgRssi: Int? = null

    var wifiSessionId: String? = null

    var rssi: Int? = null

    var linkSpeed: Int? = null

    constructor()

    constructor(json: String) : this() {
        this.deserialize(json)
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun deserialize(json: String) {
        val obj = json.toJSONObject()

        // An unparsable string returns early, so the base class fields are also left untouched.
        if (obj != null) {
            super.deserialize(obj)
        } else {
            return
        }

        minRssi = obj.getIntOrNull("minRssi")
        maxRssi = obj.getIntOrNull("maxRssi")
        avgRssi = obj.getIntOrNull("avgRssi")

        // Each key is read on its own, so a missing session id does not stop rssi and linkSpeed
        // from being read; it is only logged as an error.
        wifiSessionId = obj.getStringOrNull("wifiSessionId")
        if (wifiSessionId == null) {
            Logger.e("Deserializing " + RSSIEvent::class.java.simpleName + " event. wifiSessionId field is null")
        }
        rssi = obj.getIntOrNull("rssi")
        linkSpeed = obj.getIntOrNull("linkSpeed")
    }

    /**
     * Only wifiSessionId is quoted; the integer fields print bare, with null shown as null.
     */
    override fun toString(): String {
        return "{" +
                super.toString() +
                ",\"minRssi\" : " +
                minRssi +
                ",\"maxRssi\" : " +
                maxRssi +
                ",\"avgRssi\" : " +
                avgRssi +
                ",\"wifiSessionId\" : \"" +
                wifiSessionId +
                "\"" +
                ",\"rssi\" : " +
                rssi +
                ",\"linkSpeed\" : " +
                linkSpeed +
                "}"
    }
}
