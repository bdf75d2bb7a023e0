/*
 * Carries a single time zone name on top of the DefaultEvent fields; deserialize reads it from the
 * "timeZone" key, and toString writes it out in a braced string after the base text.
 */
package quantum.charter.airlytics.events.location

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject

class TimeZoneChangedEvent : DefaultEvent {
    var timeZone: String? = null

    constructor() : super()

    constructor(json: String) : this() {
        deserialize(json)
    }

    override fun clone(): Any {
        return super.clone()
    }

    override fun deserialize(json: String) {
        val jsonObject = json.toJSONObject() ?: return
        super.deserialize(jsonObject)

        timeZone = jsonObject.getStringOrNull("timeZone")
    }

    override fun toString(): String {
        // An unset timeZone is written as the quoted text "null".
        val json = "{${super.toString()}," +
                "\"timeZone\" : \"${timeZone}\"" +
                "}"

        return json
    }
}
