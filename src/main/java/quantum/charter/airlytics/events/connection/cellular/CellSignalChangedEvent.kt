/*
 * Carries one cellular signal-quality sample, tied to a session id, together with a location fix.
 * deserialize(String) parses JSON into the fields, and toString() writes them back in the same key
 * order as the parsing code. The secondary constructor reuses deserialize, so both ways of
 * building the event give the same values.
 */
package quantum.charter.airlytics.events.connection.cellular

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.utils.getDoubleOrNull
import quantum.charter.airlytics.utils.getIntOrNull
import quantum.charter.airlytics.utils.getLongOrNull
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject

class CellSignalChangedEvent() : DefaultEvent() {

    var cellSessionId: String? = null
    var csiSinr: Int? = null
    var csiRsrp: Int? = null
    var nci: Long? = null
    var rsrq: Int? = null
    var csiRsrq: Int? = null
    var rsrp: Int? = null
    var rssnr: Int? = null
    var cqi: Int? = null
    var ssSinr: Int? = null
    var ssRsrp: Int? = null
    var ssRsrq: Int? = null
    var timeOfFix: Long? = null
    var longitude: Double? = null
    var locationProvider: String? = null
    var horizontalAccuracy: Double? = null
    var latitude: Double? = null
    var altitude: Double? = null
    var verticalAccuracy: Double? = null

    /**
     * Runs the empty constructor first, so parse failure leaves every field null.
     */
    constructor(json: String) : this() {
        deserialize(json)
    }

    override fun deserialize(json: String) {
        // Returns early on unparseable text, leaving all fields, including the base ones, as they
        // were.
        val jsonObject = json.toJSONObject()?: return
        // Base fields are read from the same object before the signal fields.
        deserialize(jsonObject)
        // Absent keys reset fields to null, so reusing an event for a new JSON string never keeps
        // stale signal values.
        cellSessionId = jsonObject.getStringOrNull("cellSessionId")
        cqi = jsonObject.getIntOrNull("cqi")
        rsrp = jsonObject.getIntOrNull("rsrp")
        rsrq = jsonObject.getIntOrNull("rsrq")
        rssnr = jsonObject.getIntOrNull("rssnr")
        // nci is read as a Long, not an Int, unlike the other signal fields, so values above
        // Int.MAX_VALUE are kept.
        nci = jsonObject.getLongOrNull("nci")
        csiRsrp = jsonObject.getIntOrNull("csiRsrp")
        csiRsrq = jsonObject.getIntOrNull("csiRsrq")
        csiSinr = jsonObject.getIntOrNull("csiSinr")
        ssRsrp = jsonObject.getIntOrNull("ssRsrp")
        ssRsrq = jsonObject.getIntOrNull("ssRsrq")
        ssSinr = jsonObject.getIntOrNull("ssSinr")
        latitude = jsonObject.getDoubleOrNull("latitude")
        longitude = jsonObject.getDoubleOrNull("longitude")
        horizontalAccuracy = jsonObject.getDoubleOrNull("horizontalAccuracy")
        altitude = jsonObject.getDoubleOrNull("altitude")
        verticalAccuracy = jsonObject.getDoubleOrNull("verticalAccuracy")
        timeOfFix = jsonObject.getLongOrNull("timeOfFix")
        locationProvider = jsonObject.getStringOrNull("locationProvider")
    }

    override fun toString(): String {
        // cellSessionId and locationProvider are quoted even when null, giving "null" as text,
        // while the numeric fields print as bare null.
        val sb = StringBuilder("{")
                .append(super.toString())
                .append(""","cellSessionId" : "$cellSessionId"""")
                .append(""","cqi" : $cqi""")
                .append(""","rsrp" : $rsrp""")
                .append(""","rsrq" : $rsrq""")
                .append(""","rssnr" : $rssnr""")
                .append(""","nci" : $nci""")
                .append(""","csiRsrp" : $csiRsrp""")
                .append(""","csiRsrq" : $csiRsrq""")
                .append(""","csiSinr" : $csiSinr""")
                .append(""","ssRsrp" : $ssRsrp""")
                .append(""","ssRsrq" : $ssRsrq""")
                .append(""","ssSinr" : $ssSinr""")
                .append(""","latitude" : $latitude""")
                .append(""","longitude" : $longitude""")
                .append(""","horizontalAccuracy" : $horizontalAccuracy""")
                .append(""","altitude" : $altitude""")
                .append(""","verticalAccuracy" : $verticalAccuracy""")
                .append(""","timeOfFix" : $timeOfFix""")
                .append(""","locationProvider" : "$locationProvider"""")
        sb.append("}")
        return sb.toString()
    }

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        // Returns whatever super.clone() yields, typed as Any, so callers must cast to
        // CellSignalChangedEvent.
        return super.clone()
    }
}
