/*
 * Holds one Wi-Fi link-speed sample (current link speed and RSSI, plus minimum, maximum and
 * average link speed) tied to a Wi-Fi session. The JSON constructor calls deserialize, which
 * parses the string once, lets DefaultEvent read its own fields from that object, and then reads
 * this class's keys. toString writes the fields back in a JSON-like layout after the base class
 * text.
 */
package quantum.charter.airlytics.events.connection.wifi

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.logging.Logger
import quantum.charter.airlytics.utils.getIntOrNull
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject

class LinkSpeedEvent : DefaultEvent {
    var rssi: Int? = null

    var linkSpeed: Int? = null

    var minLinkSpeed: Int? = null

    var maxLinkSpeed: Int? = null

    var avgLinkSpeed: Int? = null

    var wifiSessionId: String? = null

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

        // If the string does not parse, nothing is read, even by the base class, and every field
        // keeps its previous value, which is null after the no-argument constructor.
        if (obj != null) {
            super.deserialize(obj)
        } else {
            return
        }

        minLinkSpeed = obj.getIntOrNull("minLinkSpeed")
        maxLinkSpeed = obj.getIntOrNull("maxLinkSpeed")
        avgLinkSpeed = obj.getIntOrNull("avgLinkSpeed")

        wifiSessionId = obj.getStringOrNull("wifiSessionId")
        // A missing session id is only logged; the rest of the event is still filled in.
        if (wifiSessionId == null) {
            Logger.e("Deserializing " + LinkSpeedEvent::class.java.simpleName + " event. wifiSessionId field is null")
        }
        rssi = obj.getIntOrNull("rssi")
        linkSpeed = obj.getIntOrNull("linkSpeed")
    }

    /**
     * Null numbers print as a bare null, but wifiSessionId is wrapped in quotes, so a missing id
     * prints as "null".
     */
    override fun toString(): String {
        return "{" +
                super.toString() +
                ",\"rssi\" : " +
                rssi +
                ",\"linkSpeed\" : " +
                linkSpeed +
                ",\"minLinkSpeed\" : " +
                minLinkSpeed +
                ",\"maxLinkSpeed\" : " +
                maxLinkSpeed +
                ",\"avgLinkSpeed\" : " +
                avgLinkSpeed +
                ",\"wifiSessionId\" : \"" +
                wifiSessionId +
                "\"" +
                "}"
    }
}
