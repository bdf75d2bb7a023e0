package quantum.charter.airlytics.events.connection.cellular

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.utils.getDoubleOrNull
import quantum.charter.airlytics.utils.getIntOrNull
import quantum.charter.airlytics.utils.getLongOrNull
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject

/**
 * Sent when the device moves from one cell or radio technology to another. Every field is
 * nullable, and null means the event JSON did not carry that key.
 */
class CellTransitionEvent() : DefaultEvent() {

    var simType: Int? = null
    var networkType: String? = null
    var transitionType: String? = null
    var technologyTransition: String? = null
    var transitionReason: String? = null
    var deviceId: String? = null
    var fromCellId: Int? = null
    var toCellId: Int? = null
    var fromIPAddress: String? = null
    var toIPAddress: String? = null
    var duration: Long? = null
    var screenState: String? = null
    var rssi: Int? = null
    var rsrp: Int? = null
    var rsrq: Int? = null
    var fromPLMN: Int? = null
    var toPLMN: Int? = null
    var activity: String? = null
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
        simType = jsonObject.getIntOrNull("simType")
        networkType = jsonObject.getStringOrNull("networkType")
        transitionType = jsonObject.getStringOrNull("transitionType")
        technologyTransition = jsonObject.getStringOrNull("technologyTransition")
        transitionReason = jsonObject.getStringOrNull("transitionReason")
        deviceId = jsonObject.getStringOrNull("deviceId")
        fromCellId = jsonObject.getIntOrNull("fromCellId")
        toCellId = jsonObject.getIntOrNull("toCellId")
        fromIPAddress = jsonObject.getStringOrNull("fromIPAddress")
        toIPAddress = jsonObject.getStringOrNull("toIPAddress")
        duration = jsonObject.getLongOrNull("duration")
        screenState = jsonObject.getStringOrNull("screenState")
        rssi = jsonObject.getIntOrNull("rssi")
        rsrp = jsonObject.getIntOrNull("rsrp")
        rsrq = jsonObject.getIntOrNull("rsrq")
        fromPLMN = jsonObject.getIntOrNull("fromPLMN")
        toPLMN = jsonObject.getIntOrNull("toPLMN")
        activity = jsonObject.getStringOrNull("activity")
        latitude = jsonObject.getDoubleOrNull("latitude")
        longitude = jsonObject.getDoubleOrNull("longitude")
        horizontalAccuracy = jsonObject.getDoubleOrNull("horizontalAccuracy")
        altitude = jsonObject.getDoubleOrNull("altitude")
        verticalAccuracy = jsonObject.getDoubleOrNull("verticalAccuracy")
    }

    override fun toString(): String {
        val sb = StringBuilder("{")
                .append(super.toString())
                .append(""","simType" : $simType""")
                .append(""","networkType" : "$networkType"""")
                .append(""","transitionType" : "$transitionType"""")
                .append(""","technologyTransition" : "$technologyTransition"""")
                .append(""","transitionReason" : "$transitionReason"""")
                .append(""","deviceId" : "$deviceId"""")
                .append(""","fromCellId" : $fromCellId""")
                .append(""","toCellId" : $toCellId""")
                .append(""","fromIPAddress" : "$fromIPAddress"""")
                .append(""","toIPAddress" : "$toIPAddress"""")
                .append(""","duration" : $duration""")
                .append(""","screenState" : "$screenState"""")
                .append(""","rssi" : $rssi""")
                .append(""","rsrp" : $rsrp""")
                .append(""","rsrq" : $rsrq""")
                .append(""","fromPLMN" : $fromPLMN""")
                .append(""","toPLMN" : $toPLMN""")
                .append(""","activity" : "$activity"""")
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
