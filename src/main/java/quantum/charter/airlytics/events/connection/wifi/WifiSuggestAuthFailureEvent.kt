package quantum.charter.airlytics.events.connection.wifi

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.utils.getDoubleOrNull
import quantum.charter.airlytics.utils.getLongOrNull
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject

/**
 * Sent when joining a suggested Wi-Fi network fails authentication. Every field is
 * nullable, and null means the event JSON did not carry that key.
 */
class WifiSuggestAuthFailureEvent() : DefaultEvent() {

    var ssid: String? = null
    var friendlyName: String? = null
    var fqdn: String? = null
    var failureReason: String? = null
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
        ssid = jsonObject.getStringOrNull("ssid")
        friendlyName = jsonObject.getStringOrNull("friendlyName")
        fqdn = jsonObject.getStringOrNull("fqdn")
        failureReason = jsonObject.getStringOrNull("failureReason")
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
                .append(""","ssid" : "$ssid"""")
                .append(""","friendlyName" : "$friendlyName"""")
                .append(""","fqdn" : "$fqdn"""")
                .append(""","failureReason" : "$failureReason"""")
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
