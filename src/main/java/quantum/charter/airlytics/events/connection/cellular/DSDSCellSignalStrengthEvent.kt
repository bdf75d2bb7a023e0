package quantum.charter.airlytics.events.connection.cellular

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.utils.getIntOrNull
import quantum.charter.airlytics.utils.toJSONObject

/**
 * Signal strength of the second SIM on a dual-SIM dual-standby device. Every field is
 * nullable, and null means the event JSON did not carry that key.
 */
class DSDSCellSignalStrengthEvent() : DefaultEvent() {

    var simType: Int? = null
    var rssi: Int? = null
    var rsrp: Int? = null
    var rsrq: Int? = null
    var rssnr: Int? = null
    var cqi: Int? = null
    var timingAdvance: Int? = null
    var level: Int? = null
    var asuLevel: Int? = null

    constructor(json: String) : this() {
        deserialize(json)
    }

    override fun deserialize(json: String) {
        val jsonObject = json.toJSONObject() ?: return
        deserialize(jsonObject)
        simType = jsonObject.getIntOrNull("simType")
        rssi = jsonObject.getIntOrNull("rssi")
        rsrp = jsonObject.getIntOrNull("rsrp")
        rsrq = jsonObject.getIntOrNull("rsrq")
        rssnr = jsonObject.getIntOrNull("rssnr")
        cqi = jsonObject.getIntOrNull("cqi")
        timingAdvance = jsonObject.getIntOrNull("timingAdvance")
        level = jsonObject.getIntOrNull("level")
        asuLevel = jsonObject.getIntOrNull("asuLevel")
    }

    override fun toString(): String {
        val sb = StringBuilder("{")
                .append(super.toString())
                .append(""","simType" : $simType""")
                .append(""","rssi" : $rssi""")
                .append(""","rsrp" : $rsrp""")
                .append(""","rsrq" : $rsrq""")
                .append(""","rssnr" : $rssnr""")
                .append(""","cqi" : $cqi""")
                .append(""","timingAdvance" : $timingAdvance""")
                .append(""","level" : $level""")
                .append(""","asuLevel" : $asuLevel""")
        sb.append("}")
        return sb.toString()
    }

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        return super.clone()
    }
}
