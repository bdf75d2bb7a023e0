/*
 * Marks Wi-Fi being turned off, with two Long clock readings taken at that moment.
 */
package quantum.charter.airlytics.events.connection.wifi

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.utils.getLongOrNull
import quantum.charter.airlytics.utils.toJSONObject

class WifiOffEvent : DefaultEvent {
    var elapsedRealtime: Long? = null
    var systemUpTime: Long? = null

    /**
     * Parsing is done here rather than in a deserialize override, so these two fields are filled
     * only through this constructor; on bad JSON every field stays null.
     */
    constructor(json: String) : this() {
        val obj = json.toJSONObject()
        if (obj != null) {
            super.deserialize(obj)
            elapsedRealtime = obj.getLongOrNull("elapsedRealtime")
            systemUpTime = obj.getLongOrNull("systemUpTime")
        }
    }

    constructor()

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Both times are written inside quotes, so they come out as strings, unlike the bare numbers
     * in WifiOnEvent.
     */
    override fun toString(): String {
        return "{" +
                super.toString() +
                ",\"elapsedRealtime\" : \"" +
                elapsedRealtime +
                "\",\"systemUpTime\" : \"" +
                systemUpTime +
                "\"" +
                "}"
    }
}
