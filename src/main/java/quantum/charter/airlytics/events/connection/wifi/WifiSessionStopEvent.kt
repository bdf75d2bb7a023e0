package quantum.charter.airlytics.events.connection.wifi

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.utils.getBooleanOrNull
import quantum.charter.airlytics.utils.getDoubleOrNull
import quantum.charter.airlytics.utils.getIntOrNull
import quantum.charter.airlytics.utils.getLongOrNull
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject

/**
 * Sent when a Wi-Fi session ends, with its signal and usage figures. Every field is
 * nullable, and null means the event JSON did not carry that key.
 */
class WifiSessionStopEvent() : DefaultEvent() {

    var elapsedRealtime: Long? = null
    var systemUpTime: Long? = null
    var wifiSessionId: String? = null
    var timeOfFix: Long? = null
    var locationProvider: String? = null
    var interruptedByAppDeath: Boolean? = null
    var minRssi: Int? = null
    var maxRssi: Int? = null
    var averageRssi: Int? = null
    var lastRssi: Int? = null
    var lastLinkSpeed: Int? = null
    var usageRx: Long? = null
    var usageTx: Long? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var horizontalAccuracy: Double? = null
    var altitude: Double? = null
    var verticalAccuracy: Double? = null
    var mobileUsageRx: Long? = null
    var mobileUsageTx: Long? = null
    var wifiUsageRx: Long? = null
    var wifiUsageTx: Long? = null

    constructor(json: String) : this() {
        deserialize(json)
    }

    override fun deserialize(json: String) {
        val jsonObject = json.toJSONObject() ?: return
        deserialize(jsonObject)
        elapsedRealtime = jsonObject.getLongOrNull("elapsedRealtime")
        systemUpTime = jsonObject.getLongOrNull("systemUpTime")
        wifiSessionId = jsonObject.getStringOrNull("wifiSessionId")
        timeOfFix = jsonObject.getLongOrNull("timeOfFix")
        locationProvider = jsonObject.getStringOrNull("locationProvider")
        interruptedByAppDeath = jsonObject.getBooleanOrNull("interruptedByAppDeath")
        minRssi = jsonObject.getIntOrNull("minRssi")
        maxRssi = jsonObject.getIntOrNull("maxRssi")
        averageRssi = jsonObject.getIntOrNull("averageRssi")
        lastRssi = jsonObject.getIntOrNull("lastRssi")
        lastLinkSpeed = jsonObject.getIntOrNull("lastLinkSpeed")
        usageRx = jsonObject.getLongOrNull("usageRx")
        usageTx = jsonObject.getLongOrNull("usageTx")
        latitude = jsonObject.getDoubleOrNull("latitude")
        longitude = jsonObject.getDoubleOrNull("longitude")
        horizontalAccuracy = jsonObject.getDoubleOrNull("horizontalAccuracy")
        altitude = jsonObject.getDoubleOrNull("altitude")
        verticalAccuracy = jsonObject.getDoubleOrNull("verticalAccuracy")
        mobileUsageRx = jsonObject.getLongOrNull("mobileUsageRx")
        mobileUsageTx = jsonObject.getLongOrNull("mobileUsageTx")
        wifiUsageRx = jsonObject.getLongOrNull("wifiUsageRx")
        wifiUsageTx = jsonObject.getLongOrNull("wifiUsageTx")
    }

    override fun toString(): String {
        val sb = StringBuilder("{")
                .append(super.toString())
                .append(""","elapsedRealtime" : $elapsedRealtime""")
                .append(""","systemUpTime" : $systemUpTime""")
                .append(""","wifiSessionId" : "$wifiSessionId"""")
                .append(""","timeOfFix" : $timeOfFix""")
                .append(""","locationProvider" : "$locationProvider"""")
                .append(""","interruptedByAppDeath" : $interruptedByAppDeath""")
                .append(""","minRssi" : $minRssi""")
                .append(""","maxRssi" : $maxRssi""")
                .append(""","averageRssi" : $averageRssi""")
                .append(""","lastRssi" : $lastRssi""")
                .append(""","lastLinkSpeed" : $lastLinkSpeed""")
                .append(""","usageRx" : $usageRx""")
                .append(""","usageTx" : $usageTx""")
                .append(""","latitude" : $latitude""")
                .append(""","longitude" : $longitude""")
                .append(""","horizontalAccuracy" : $horizontalAccuracy""")
                .append(""","altitude" : $altitude""")
                .append(""","verticalAccuracy" : $verticalAccuracy""")
                .append(""","mobileUsageRx" : $mobileUsageRx""")
                .append(""","mobileUsageTx" : $mobileUsageTx""")
                .append(""","wifiUsageRx" : $wifiUsageRx""")
                .append(""","wifiUsageTx" : $wifiUsageTx""")
        sb.append("}")
        return sb.toString()
    }

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        return super.clone()
    }
}
