/*
 * Holds the measurements of one neighboring cell, read from a JSONObject and printed back as
 * JSON-style text, and lets callers pick one Int measurement by name for ordering. The JSONObject
 * constructor delegates to deserialize, which overwrites every property from its matching key and
 * returns this. getSortableValue finds a property by reflection over the declared fields and falls
 * back to rsrp when no field matches the name, when the field is not an Int, or when reading it
 * throws.
 */
package quantum.charter.airlytics.events.connection.cellular.neighbor

import java.lang.reflect.Field

import org.json.JSONObject

import quantum.charter.airlytics.events.CoreSerializable
import quantum.charter.airlytics.logging.Logger
import quantum.charter.airlytics.utils.getIntOrNull
import quantum.charter.airlytics.utils.getLongOrNull
import quantum.charter.airlytics.utils.getStringOrNull

public class CellNeighborData : CoreSerializable<CellNeighborData> {

    public var bandWidth: Int? = null
    public var mcc: String? = null
    public var mnc: String? = null
    public var ci: Int? = null
    public var earfcn: Int? = null
    public var pci: Int? = null
    public var tac: Int? = null
    public var cqi: Int? = null
    public var rsrp: Int? = null
    public var rsrq: Int? = null
    public var rssnr: Int? = null
    public var timingAdvance: Int? = null
    /**
     * nci is a Long rather than an Int and is read with getLongOrNull, so getSortableValue never
     * returns it and gives rsrp instead.
     */
    public var nci: Long? = null
    public var csiRsrp: Int? = null
    public var csiRsrq: Int? = null
    public var csiSinr: Int? = null
    public var ssRsrp: Int? = null
    public var ssRsrq: Int? = null
    public var ssSinr: Int? = null

    public constructor() : super()
    public constructor(jsonObject: JSONObject) : this() { deserialize(jsonObject) }

    /// returns the Int value of the field named (case-insensitively) by sortFieldName, falling back to rsrp
    public fun getSortableValue(sortFieldName: String): Int? {
        var sortField: Field? = null
        // Matching is against backing field names, compared ignoring case, so "RSRQ" selects rsrq,
        // and the first match ends the loop.
        val fields = CellNeighborData::class.java.getDeclaredFields()
        for (i in fields.indices) {
            val field = fields[i]
            if (field.name.equals(sortFieldName, true)) {
                sortField = field
                break
            }
        }
        /// setup default sort value
        var returnValue: Int? = rsrp
        if (sortField != null) {
            try {
                // Kotlin property backing fields are private, so access has to be opened before
                // get can read them.
                sortField.setAccessible(true)
                val value: Any? = sortField.get(this)
                // A null field yields null, not rsrp: asking for "cqi" while cqi is unset returns
                // null even when rsrp is -95. An Int is returned as it is, and any other type,
                // such as the String mcc or the Long nci, falls back to rsrp.
                returnValue = if (value == null || value is Int) value as Int? else rsrp
            }
            catch (e: Exception) {
                Logger.e(e, "Could not retrieve specified sortable field by name, will return default - \"rsrp\"")
                returnValue = rsrp
            }
        }
        /// return sortable value
        return returnValue
    }

    override fun toString(): String {
        return "{\"bandWidth\" : $bandWidth," +
                "\"mcc\" : \"$mcc\"," +
                "\"mnc\" : \"$mnc\"," +
                "\"ci\" : $ci," +
                "\"earfcn\" : $earfcn," +
                "\"pci\" : $pci," +
                "\"tac\" : $tac," +
                "\"cqi\" : $cqi," +
                "\"rsrp\" : $rsrp," +
                "\"rsrq\" : $rsrq," +
                "\"rssnr\" : $rssnr," +
                "\"timingAdvance\" : $timingAdvance," +
                "\"nci\" : $nci," +
                "\"csiRsrp\" : $csiRsrp," +
                "\"csiRsrq\" : $csiRsrq," +
                "\"csiSinr\" : $csiSinr," +
                "\"ssRsrp\" : $ssRsrp," +
                "\"ssRsrq\" : $ssRsrq," +
                "\"ssSinr\" : $ssSinr}"
    }

    /**
     * Every property is assigned, so a key absent from the object replaces any earlier value with
     * whatever the getter returns for it; returning this lets the constructor and other callers
     * chain the call.
     */
    override fun deserialize(jsonObject: JSONObject): CellNeighborData {
        bandWidth = jsonObject.getIntOrNull("bandWidth")
        mcc = jsonObject.getStringOrNull("mcc")
        mnc = jsonObject.getStringOrNull("mnc")
        ci = jsonObject.getIntOrNull("ci")
        earfcn = jsonObject.getIntOrNull("earfcn")
        pci = jsonObject.getIntOrNull("pci")
        tac = jsonObject.getIntOrNull("tac")
        cqi = jsonObject.getIntOrNull("cqi")
        rsrp = jsonObject.getIntOrNull("rsrp")
        rsrq = jsonObject.getIntOrNull("rsrq")
        rssnr = jsonObject.getIntOrNull("rssnr")
        timingAdvance = jsonObject.getIntOrNull("timingAdvance")
        nci = jsonObject.getLongOrNull("nci")
        csiRsrp = jsonObject.getIntOrNull("csiRsrp")
        csiRsrq = jsonObject.getIntOrNull("csiRsrq")
        csiSinr = jsonObject.getIntOrNull("csiSinr")
        ssRsrp = jsonObject.getIntOrNull("ssRsrp")
        ssRsrq = jsonObject.getIntOrNull("ssRsrq")
        ssSinr = jsonObject.getIntOrNull("ssSinr")
        return this
    }
}
