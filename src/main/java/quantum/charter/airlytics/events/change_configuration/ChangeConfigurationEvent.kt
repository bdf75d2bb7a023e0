/*
 * Parses a configuration-change event from JSON into a field name and an integer value, and prints
 * it back as JSON-shaped text that wraps the DefaultEvent output. For singleSimMode and
 * eftPrivacyMode, a boolean JSON value is stored as 1 or 0, and singleSimValue turns it back into
 * a Boolean.
 */
package quantum.charter.airlytics.events.change_configuration

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.utils.getBooleanOrNull
import quantum.charter.airlytics.utils.getIntOrNull
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject

class ChangeConfigurationEvent : DefaultEvent {
    var field : String? = null
    var value: Int? = null

    /**
     * A null value reads as false, and only 1 gives true, so 0 or 2 both give false.
     */
    val singleSimValue: Boolean
        get() = value?.let { it == 1 } ?: false
    val isSingleSimFieldConfigured: Boolean
        get() = this.field == "singleSimMode"

    constructor()

    constructor(json: String) {
        deserialize(json)
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun deserialize(json: String) {
        val obj = json.toJSONObject() ?: return
        deserialize(obj)
        field = obj.getStringOrNull("field")
        // A true value for either flag field becomes 1, while false or a missing value becomes 0.
        // Any other field keeps whatever integer getIntOrNull returns, which can be null.
        value = when (field) {
            "singleSimMode", "eftPrivacyMode" ->
                // the field is boolean but the field value is integer 1 or 0
                if (obj.getBooleanOrNull("value") == true) 1 else 0
            else -> obj.getIntOrNull("value")
        }
    }

    override fun toString(): String {
        return "{${super.toString()}" +
                ",\"field\" : \"${this.field}\"" +
                ",\"value\" : ${this.value}" +
                "}"
    }
}
