/*
 * Describes a failed Wi-Fi connection attempt, with the reason, the access point's BSSID and an
 * optional position. It follows the same path as the other events: the JSON constructor calls
 * deserialize, which lets DefaultEvent read its part before these four keys are read, and toString
 * writes them after the base text.
 */
package quantum.charter.airlytics.events.connection.wifi

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.utils.getDoubleOrNull
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject

/**
 * @property failureReason reason for the failure to connect
 * @property bssid Basic Service Set Identifier (BSSID) or MAC address of the Wireless Access Point
 */
class WifiConnectFailureEvent : DefaultEvent {
    var failureReason: String? = null

    var bssid: String? = null

    /**
     * Coordinates are read as doubles through getDoubleOrNull, separately from the string fields.
     */
    var latitude: Double? = null

    var longitude: Double? = null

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

        // When parsing fails, the method returns before reading any field, so an event built from
        // bad JSON stays at its defaults.
        if (obj != null) {
            super.deserialize(obj)
        } else {
            return
        }

        failureReason = obj.getStringOrNull("failureReason")
        bssid = obj.getStringOrNull("bssid")
        latitude = obj.getDoubleOrNull("latitude")
        longitude = obj.getDoubleOrNull("longitude")
    }

    /**
     * The two strings are quoted and the coordinates are not, so a null reason prints as "null"
     * but a null latitude prints as null.
     */
    override fun toString(): String {
        return "{" +
                super.toString() +
                ",\"failureReason\" : \"" +
                failureReason +
                "\",\"bssid\" : \"" +
                bssid +
                "\",\"latitude\" : " +
                latitude +
                ",\"longitude\" : " +
                longitude +
                "}"
    }
}
