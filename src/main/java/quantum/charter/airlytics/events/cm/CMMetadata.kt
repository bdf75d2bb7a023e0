/*
 * Holds one key with its old and new string values, filled from a JSONObject and printed as
 * JSON-shaped text. CMMetadataChangeEvent builds one of these for each array element.
 */
package quantum.charter.airlytics.events.cm

import org.json.JSONObject

import quantum.charter.airlytics.events.CoreSerializable
import quantum.charter.airlytics.utils.getStringOrNull

class CMMetadata : CoreSerializable<CMMetadata> {
    var key: String? = null
    var oldValue: String? = null
    var newValue: String? = null

    constructor()

    constructor(jsonObject: JSONObject) {
        deserialize(jsonObject)
    }

    /**
     * Null fields print as the quoted text "null", because Kotlin string templates render null
     * that way.
     */
    override fun toString(): String {
        return "{\"key\" : \"${this.key}\"" +
                ",\"oldValue\" : \"${this.oldValue}\"" +
                ",\"newValue\" : \"${this.newValue}\"" +
                "}"
    }

    override fun deserialize(jsonObject: JSONObject): CMMetadata {
        this.key = jsonObject.getStringOrNull("key")
        this.oldValue = jsonObject.getStringOrNull("oldValue")
        this.newValue = jsonObject.getStringOrNull("newValue")
        // Returning this lets a caller fill an instance in place and chain on it.
        return this
    }
}
