/*
 * Carries the data recorded when a cellular session stops: the session id, a location fix, Rx/Tx
 * byte counters and clock readings. Each field can be filled from JSON through
 * deserialize(String), and toString() writes the fields back out as JSON-like text. The secondary
 * constructor runs the same parsing path, so building from a string and calling deserialize later
 * give the same field values.
 */
package quantum.charter.airlytics.events.connection.cellular

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.utils.getBooleanOrNull
import quantum.charter.airlytics.utils.getDoubleOrNull
import quantum.charter.airlytics.utils.getIntOrNull
import quantum.charter.airlytics.utils.getLongOrNull
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject

class CellSessionStopEvent() : DefaultEvent() {

    var cellSessionId: String? = null
    var timeOfFix: Long? = null
    var longitude: Double? = null
    var locationProvider: String? = null
    var horizontalAccuracy: Double? = null
    var latitude: Double? = null
    var altitude: Double? = null
    var verticalAccuracy: Double? = null
    var carrierId: Int? = null
    /**
     * This is the only non-null field, so it stays false both by default and when the JSON lacks
     * the key.
     */
    var interruptedByAppDeath: Boolean = false
    var simType: Int? = null
    var mobileUsageRx: Long? = null
    var usageRx: Long? = null
    var mobileUsageTx: Long? = null
    var usageTx: Long? = null
    var wifiUsageRx: Long? = null
    var wifiUsageTx: Long? = null
    var elapsedRealtime: Long? = null
    var systemUpTime: Long? = null

    /**
     * Delegates to the empty constructor first so every field has its default before parsing;
     * unparseable input leaves the event at those defaults.
     */
    constructor(json: String) : this() {
        deserialize(json)
    }

    override fun deserialize(json: String) {
        // If the text can't be turned into an object, nothing is touched, including fields set by
        // the base deserialize.
        val jsonObject = json.toJSONObject()?: return
        // Base fields are filled before the cellular ones, from the same parsed object.
        deserialize(jsonObject)
        // Each field is overwritten, not merged: a key absent from the JSON sets a previously set
        // value back to null.
        cellSessionId = jsonObject.getStringOrNull("cellSessionId")
        usageRx = jsonObject.getLongOrNull("usageRx")
        usageTx = jsonObject.getLongOrNull("usageTx")
        latitude = jsonObject.getDoubleOrNull("latitude")
        longitude = jsonObject.getDoubleOrNull("longitude")
        horizontalAccuracy = jsonObject.getDoubleOrNull("horizontalAccuracy")
        altitude = jsonObject.getDoubleOrNull("altitude")
        verticalAccuracy = jsonObject.getDoubleOrNull("verticalAccuracy")
        timeOfFix = jsonObject.getLongOrNull("timeOfFix")
        locationProvider = jsonObject.getStringOrNull("locationProvider")
        // A missing or non-boolean key maps to false rather than null, because the field is
        // non-nullable.
        interruptedByAppDeath = jsonObject.getBooleanOrNull("interruptedByAppDeath") ?: false
        mobileUsageRx = jsonObject.getLongOrNull("mobileUsageRx")
        mobileUsageTx = jsonObject.getLongOrNull("mobileUsageTx")
        wifiUsageRx = jsonObject.getLongOrNull("wifiUsageRx")
        wifiUsageTx = jsonObject.getLongOrNull("wifiUsageTx")
        simType = jsonObject.getIntOrNull("simType")
        carrierId = jsonObject.getIntOrNull("carrierId")
        elapsedRealtime = jsonObject.getLongOrNull("elapsedRealtime")
        systemUpTime = jsonObject.getLongOrNull("systemUpTime")
    }

    override fun toString(): String {
        // Only the string fields are wrapped in quotes, so a null cellSessionId prints as
        // "cellSessionId" : "null" while a null usageRx prints as bare null.
        val sb = StringBuilder("{")
                .append(super.toString())
                .append(""","cellSessionId" : "$cellSessionId"""")
                .append(""","usageRx" : $usageRx""")
                .append(""","usageTx" : $usageTx""")
                .append(""","latitude" : $latitude""")
                .append(""","longitude" : $longitude""")
                .append(""","horizontalAccuracy" : $horizontalAccuracy""")
                .append(""","altitude" : $altitude""")
                .append(""","verticalAccuracy" : $verticalAccuracy""")
                .append(""","timeOfFix" : $timeOfFix""")
                .append(""","locationProvider" : "$locationProvider"""")
                .append(""","interruptedByAppDeath" : $interruptedByAppDeath""")
                .append(""","mobileUsageRx" : $mobileUsageRx""")
                .append(""","mobileUsageTx" : $mobileUsageTx""")
                .append(""","wifiUsageRx" : $wifiUsageRx""")
                .append(""","wifiUsageTx" : $wifiUsageTx""")
                .append(""","simType" : $simType""")
                .append(""","carrierId" : $carrierId""")
                .append(""","elapsedRealtime" : $elapsedRealtime""")
                .append(""","systemUpTime" : $systemUpTime""")
        sb.append("}")
        return sb.toString()
    }

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        // Returns super.clone() unchanged; the fields declared here are strings and boxed
        // primitives, so a field-by-field copy shares nothing mutable with the original.
        return super.clone()
    }
}
