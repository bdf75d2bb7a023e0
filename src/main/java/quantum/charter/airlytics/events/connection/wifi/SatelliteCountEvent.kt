/*
 * Records how many satellites were counted for one location update, keyed by locationUpdateId. The
 * JSON constructor and deserialize first let DefaultEvent read its part, then read these two keys,
 * and toString appends them after the base text.
 */
package quantum.charter.airlytics.events.connection.wifi

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.utils.getIntOrNull
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject

class SatelliteCountEvent : DefaultEvent {
    var locationUpdateId: String? = null

    var satelliteCount: Int? = null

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

        if (obj != null) {
            super.deserialize(obj)
        } else {
            return
        }

        // Unlike the session-based Wi-Fi events, a missing id here is not logged.
        locationUpdateId = obj.getStringOrNull("locationUpdateId")
        satelliteCount = obj.getIntOrNull("satelliteCount")
    }

    /**
     * locationUpdateId is quoted, so a null id prints as "null", while satelliteCount prints bare.
     */
    override fun toString(): String {
        return "{" +
                super.toString() +
                ",\"locationUpdateId\" : \"" +
                locationUpdateId +
                "\"" +
                ",\"satelliteCount\" : " +
                satelliteCount +
                "}"
    }
}
