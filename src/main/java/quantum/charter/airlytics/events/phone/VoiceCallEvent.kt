/*
 * Carries a call type string on top of the DefaultEvent fields; deserialize fills it from the
 * "callType" key, and toString appends it to the base text inside one pair of braces.
 */
package quantum.charter.airlytics.events.phone

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject

class VoiceCallEvent : DefaultEvent {
    var callType: String? = null

    constructor() : super()

    /**
     * Builds an empty event, then fills it from the JSON text.
     */
    constructor(json: String) : this() {
        deserialize(json)
    }

    override fun clone(): Any {
        return super.clone()
    }

    override fun deserialize(json: String) {
        val jsonObject = json.toJSONObject() ?: return
        super.deserialize(jsonObject)

        callType = jsonObject.getStringOrNull("callType")
    }

    override fun toString(): String {
        val json = "{${super.toString()}," +
                "\"callType\" : \"${callType}\"" +
                "}"

        return json
    }
}
