package quantum.charter.airlytics.events.connection.cellular

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.utils.getDoubleOrNull
import quantum.charter.airlytics.utils.getIntOrNull
import quantum.charter.airlytics.utils.getLongOrNull
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject

/**
 * Sent when the cell signal of the current cellular session drops below the threshold. Every field is
 * nullable, and null means the event JSON did not carry that key.
 */
class LowCellSignalEvent() : DefaultEvent() {

    var cellSessionId: String? = null
    var cqi: Int? = null
    var rsrp: Int? = null
    var rsrq: Int? = null
    var timeOfFix: Long? = null
    var locationProvider: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var horizontalAccuracy: Double? = null
    var altitude: Double? = null
    var verticalAccuracy: Double? = null

    constructor(json: String) : this() {
        deserialize(json)
    }

    override fun deserialize(json: String) {
        val jsonObject = json.toJSONObject() ?: return
        deserialize(jsonObject)
        cellSessionId = jsonObject.getStringOrNull("cellSessionId")
        cqi = jsonObject.getIntOrNull("cqi")
        rsrp = jsonObject.getIntOrNull("rsrp")
        rsrq = jsonObject.getIntOrNull("rsrq")
        timeOfFix = jsonObject.getLongOrNull("timeOfFix")
        locationProvider = jsonObject.getStringOrNull("locationProvider")
        latitude = jsonObject.getDoubleOrNull("latitude")
        longitude = jsonObject.getDoubleOrNull("longitude")
        horizontalAccuracy = jsonObject.getDoubleOrNull("horizontalAccuracy")
        altitude = jsonObject.getDoubleOrNull("altitude")
        verticalAccuracy = jsonObject.getDoubleOrNull("verticalAccuracy")
    }

    override fun toString(): String {
        val sb = StringBuilder("{")
                .append(super.toString())
                .append(""","cellSessionId" : "$cellSessionId"""")
                .append(""","cqi" : $cqi""")
                .append(""","rsrp" : $rsrp""")
                .append(""","rsrq" : $rsrq""")
                .append(""","timeOfFix" : $timeOfFix""")
                .append(""","locationProvider" : "$locationProvider"""")
                .append(""","latitude" : $latitude""")
                .append(""","longitude" : $longitude""")
                .append(""","horizontalAccuracy" : $horizontalAccuracy""")
                .append(""","altitude" : $altitude""")
                .append(""","verticalAccuracy" : $verticalAccuracy""")
        sb.append("}")
        return sb.toString()
    }

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        return super.clone()
    }
}
