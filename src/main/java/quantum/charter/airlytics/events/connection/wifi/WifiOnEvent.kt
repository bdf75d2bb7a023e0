/*
 * Marks Wi-Fi being turned on, with two Long clock readings taken at that moment. The JSON
 * constructor calls deserialize, which lets DefaultEvent read its part before these two keys are
 * read, and toString appends them after the base text.
 */
package quantum.charter.airlytics.events.connection.wifi

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.utils.getLongOrNull
import quantum.charter.airlytics.utils.toJSONObject

class WifiOnEvent : DefaultEvent {
    var elapsedRealtime: Long? = null

    var systemUpTime: Long? = null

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

        // If the string does not parse, the method returns before the base class or these fields
        // are touched.
        if (obj != null) {
            super.deserialize(obj)
        } else {
            return
        }

        elapsedRealtime = obj.getLongOrNull("elapsedRealtime")
        systemUpTime = obj.getLongOrNull("systemUpTime")
    }

    /**
     * Both times print as bare numbers, or as null, unlike the quoted values in WifiOffEvent.
     */
    override fun toString(): String {
        return "{" +
                super.toString() +
                ",\"elapsedRealtime\" : " +
                elapsedRealtime +
                ",\"systemUpTime\" : " +
                systemUpTime +
                "}"
    }
}
