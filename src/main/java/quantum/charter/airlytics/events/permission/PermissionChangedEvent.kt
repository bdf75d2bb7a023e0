/*
 * Records the state of two permissions, fine location and reading phone state, as plain strings on
 * top of the DefaultEvent fields. Deserialize reads both from keys of the same names after the
 * base part, and toString writes them back after the base text.
 */
package quantum.charter.airlytics.events.permission

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject

class PermissionChangedEvent : DefaultEvent {
    var fineLocation: String? = null
    var readPhoneState: String? = null

    constructor() : super()

    constructor(json: String) : this() {
        deserialize(json)
    }

    override fun clone(): Any {
        return super.clone()
    }

    override fun deserialize(json: String) {
        // Input that does not parse returns here, leaving both values unchanged.
        val jsonObject = json.toJSONObject() ?: return
        super.deserialize(jsonObject)

        fineLocation = jsonObject.getStringOrNull("fineLocation")
        readPhoneState = jsonObject.getStringOrNull("readPhoneState")
    }

    override fun toString(): String {
        val json = "{${super.toString()}," +
                "\"fineLocation\" : \"${fineLocation}\"," +
                "\"readPhoneState\" : \"${readPhoneState}\"" +
                "}"

        return json
    }
}
