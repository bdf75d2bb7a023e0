package quantum.charter.airlytics.events.connection.cellular

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.utils.getBooleanOrNull
import quantum.charter.airlytics.utils.getDoubleOrNull
import quantum.charter.airlytics.utils.getIntOrNull
import quantum.charter.airlytics.utils.getLongOrNull
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject

/**
 * Sent when a cellular (or DSDS CBRS) session starts, with the serving cell and the device location. Every field is
 * nullable, and null means the event JSON did not carry that key.
 */
class CellSessionStartEvent() : DefaultEvent() {

    var cellSessionId: String? = null
    var bandWidth: Int? = null
    var mcc: String? = null
    var mnc: String? = null
    var ci: Int? = null
    var earfcn: Int? = null
    var pci: Int? = null
    var tac: Int? = null
    var cqi: Int? = null
    var rsrp: Int? = null
    var rsrq: Int? = null
    var rssnr: Int? = null
    var nci: Long? = null
    var nrarfcn: Int? = null
    var csiRsrp: Int? = null
    var csiRsrq: Int? = null
    var csiSinr: Int? = null
    var ssRsrp: Int? = null
    var ssRsrq: Int? = null
    var ssSinr: Int? = null
    var nrType: String? = null
    var timeOfFix: Long? = null
    var locationProvider: String? = null
    var timingAdvance: Int? = null
    var roaming: Boolean? = null
    var usageProvider: String? = null
    var networkType: String? = null
    var networkStandard: String? = null
    var simType: Int? = null
    var carrierId: Int? = null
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
        cellSessionId = jsonObject.getStringOrNull("cellSessionId")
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
        nci = jsonObject.getLongOrNull("nci")
        nrarfcn = jsonObject.getIntOrNull("nrarfcn")
        csiRsrp = jsonObject.getIntOrNull("csiRsrp")
        csiRsrq = jsonObject.getIntOrNull("csiRsrq")
        csiSinr = jsonObject.getIntOrNull("csiSinr")
        ssRsrp = jsonObject.getIntOrNull("ssRsrp")
        ssRsrq = jsonObject.getIntOrNull("ssRsrq")
        ssSinr = jsonObject.getIntOrNull("ssSinr")
        nrType = jsonObject.getStringOrNull("nrType")
        timeOfFix = jsonObject.getLongOrNull("timeOfFix")
        locationProvider = jsonObject.getStringOrNull("locationProvider")
        timingAdvance = jsonObject.getIntOrNull("timingAdvance")
        roaming = jsonObject.getBooleanOrNull("roaming")
        usageProvider = jsonObject.getStringOrNull("usageProvider")
        networkType = jsonObject.getStringOrNull("networkType")
        networkStandard = jsonObject.getStringOrNull("networkStandard")
        simType = jsonObject.getIntOrNull("simType")
        carrierId = jsonObject.getIntOrNull("carrierId")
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
                .append(""","cellSessionId" : "$cellSessionId"""")
                .append(""","bandWidth" : $bandWidth""")
                .append(""","mcc" : "$mcc"""")
                .append(""","mnc" : "$mnc"""")
                .append(""","ci" : $ci""")
                .append(""","earfcn" : $earfcn""")
                .append(""","pci" : $pci""")
                .append(""","tac" : $tac""")
                .append(""","cqi" : $cqi""")
                .append(""","rsrp" : $rsrp""")
                .append(""","rsrq" : $rsrq""")
                .append(""","rssnr" : $rssnr""")
                .append(""","nci" : $nci""")
                .append(""","nrarfcn" : $nrarfcn""")
                .append(""","csiRsrp" : $csiRsrp""")
                .append(""","csiRsrq" : $csiRsrq""")
                .append(""","csiSinr" : $csiSinr""")
                .append(""","ssRsrp" : $ssRsrp""")
                .append(""","ssRsrq" : $ssRsrq""")
                .append(""","ssSinr" : $ssSinr""")
                .append(""","nrType" : "$nrType"""")
                .append(""","timeOfFix" : $timeOfFix""")
                .append(""","locationProvider" : "$locationProvider"""")
                .append(""","timingAdvance" : $timingAdvance""")
                .append(""","roaming" : $roaming""")
                .append(""","usageProvider" : "$usageProvider"""")
                .append(""","networkType" : "$networkType"""")
                .append(""","networkStandard" : "$networkStandard"""")
                .append(""","simType" : $simType""")
                .append(""","carrierId" : $carrierId""")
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
