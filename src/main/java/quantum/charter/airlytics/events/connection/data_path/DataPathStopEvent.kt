/*
 * Models a data-path stop event carrying session identifiers, received and transmitted usage
 * counts, an app-death flag and the PLMN. It is filled from a JSON string and rendered as
 * JSON-like text. The JSON constructor runs deserialize after the fields are initialised to null,
 * and toString writes the same keys that deserialize reads.
 */
package quantum.charter.airlytics.events.connection.data_path

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.utils.getBooleanOrNull
import quantum.charter.airlytics.utils.getLongOrNull
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject

class DataPathStopEvent(): DefaultEvent() {

    constructor(json: String) : this() {
        deserialize(json)
    }

    var sessionId: String? = null
    var previousDataPathSessionID: String? = null
    var dataSessionId: String? = null
    var usageRx: Long? = null
    var usageTx: Long? = null
    var interruptedByAppDeath: Boolean? = null
    var plmn: String? = null

    override fun deserialize(json: String) {
        // A string that does not parse returns early and leaves every field as it was.
        val jsonObject = json.toJSONObject() ?: return
        deserialize(jsonObject)
        sessionId = jsonObject.getStringOrNull("sessionId")
        previousDataPathSessionID = jsonObject.getStringOrNull("previousDataPathSessionID")
        dataSessionId = jsonObject.getStringOrNull("dataSessionId")
        usageRx = jsonObject.getLongOrNull("usageRx")
        usageTx = jsonObject.getLongOrNull("usageTx")
        plmn = jsonObject.getStringOrNull("plmn")
        // The property drops the "is" prefix, but the JSON key keeps it both here and in toString.
        interruptedByAppDeath = jsonObject.getBooleanOrNull("isInterruptedByAppDeath")
    }

    override fun clone(): Any {
        return super.clone()
    }

    /**
     * Unlike the start event, this writes every field and closes the object with a brace. usageRx,
     * usageTx and the flag are unquoted, so a null value prints as bare null.
     */
    override fun toString(): String {
        return "{${super.toString()}" +
                ",\"sessionId\" : \"$sessionId\"" +
                ",\"previousDataPathSessionID\" : \"$previousDataPathSessionID\"" +
                ",\"dataSessionId\" : \"$dataSessionId\"" +
                ",\"usageRx\" : $usageRx" +
                ",\"usageTx\" : $usageTx" +
                ",\"isInterruptedByAppDeath\" : $interruptedByAppDeath" +
                ",\"plmn\" : \"$plmn\"}"
    }

}
