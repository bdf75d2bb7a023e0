/*
 * Parses a Wi-Fi event whose only own field is a reason string, read after the DefaultEvent
 * JSONObject overload. toString appends it as a quoted reason key to the base output.
 */
package quantum.charter.airlytics.events.cm

import org.json.JSONObject

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject

class CMWifiEvent : DefaultEvent {
    var reason: String? = null

    constructor()

    constructor(json: String) {
        deserialize(json)
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun deserialize(json: String) {
        val obj: JSONObject = json.toJSONObject() ?: return
        deserialize(obj)
        reason = obj.getStringOrNull("reason")
    }

    /**
     * A null reason still appears, as the quoted text "null".
     */
    override fun toString(): String {
        return "{${super.toString()}" +
                ",\"reason\" : \"$reason\"" +
                "}"
    }
}
