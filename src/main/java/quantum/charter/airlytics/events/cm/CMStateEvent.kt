/*
 * Parses a state event with three string fields, cmState, deviceCapable and tdcsFlags, on top of
 * the DefaultEvent fields. It prints them back as JSON-shaped text under the same keys.
 */
package quantum.charter.airlytics.events.cm

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject

class CMStateEvent : DefaultEvent {
    var cmState: String? = null
    var tdcsFlags: String? = null
    var deviceCapable: String? = null

    constructor()

    constructor(json: String) {
        deserialize(json)
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun deserialize(json: String) {
        // If toJSONObject yields null, this returns early and leaves the base and all three fields
        // as they were.
        val obj = json.toJSONObject() ?: return
        deserialize(obj)
        cmState = obj.getStringOrNull("cmState")
        deviceCapable = obj.getStringOrNull("deviceCapable")
        tdcsFlags = obj.getStringOrNull("tdcsFlags")
    }

    override fun toString(): String {
        return "{${super.toString()}" +
                ",\"cmState\" : \"$cmState\"" +
                ",\"deviceCapable\" : \"$deviceCapable\"" +
                ",\"tdcsFlags\" : \"$tdcsFlags\"" +
                "}"
    }
}
