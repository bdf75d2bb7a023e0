/*
 * Holds a mobility value alongside the DefaultEvent fields; deserialize fills it from the
 * "mobility" key after the base class reads its part, and toString appends it to the base text.
 */
package quantum.charter.airlytics.events.movement

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject

class MobilityEvent : DefaultEvent {
    var mobility: String? = null

    constructor() : super()

    constructor(json: String) : this() {
        deserialize(json)
    }

    override fun clone(): Any {
        return super.clone()
    }

    /**
     * Copies only mobility; the base event fields of this instance are left as they are.
     */
    fun copyMobilityData(event: MobilityEvent) {
        mobility = event.mobility
    }

    override fun deserialize(json: String) {
        val jsonObject = json.toJSONObject() ?: return
        super.deserialize(jsonObject)

        mobility = jsonObject.getStringOrNull("mobility")
    }

    override fun toString(): String {
        val json = "{${super.toString()}," +
                "\"mobility\" : \"${mobility}\"" +
                "}"

        return json
    }
}
