/*
 * Extends DefaultEvent with charging, level, health and power-save fields read from JSON. The
 * string constructor calls the string deserialize overload, which parses the text once. That
 * overload fills type and timestamp through the JSONObject overload, then reads the four battery
 * keys. Unparsable text leaves every field at its default. toString wraps the base pairs and
 * battery pairs in braces and quotes health, so a null health prints as "null".
 */
package quantum.charter.airlytics.events.battery

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.utils.getBooleanOrNull
import quantum.charter.airlytics.utils.getIntOrNull
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject

class BatteryInfoEvent() : DefaultEvent() {

    var batteryCharging: Boolean? = null
    var batteryHealth: String? = null
    var batteryLevel: Int? = null
    var isPowerSaveMode: Boolean? = null

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun deserialize(json: String) {
        val jsonObject = json.toJSONObject() ?: return
        // Only this string overload reads the battery keys; calling deserialize(JSONObject)
        // directly fills type and timestamp alone.
        deserialize(jsonObject)
        batteryCharging = jsonObject.getBooleanOrNull("batteryCharging")
        batteryLevel = jsonObject.getIntOrNull("batteryLevel")
        batteryHealth = jsonObject.getStringOrNull("batteryHealth")
        isPowerSaveMode = jsonObject.getBooleanOrNull("isPowerSaveMode")
    }

    override fun toString(): String {
        return "{" + super.toString() + ",\"batteryCharging\" : " + this.batteryCharging + ",\"batteryLevel\" : " + this.batteryLevel + ",\"batteryHealth\" : \"" + this.batteryHealth + "\",\"isPowerSaveMode\" : " + this.isPowerSaveMode + "}"
    }

    constructor(json: String) : this() {
        deserialize(json)
    }

}
