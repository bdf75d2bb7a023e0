/*
 * Holds the WiFi networks found in a scan alongside the base event fields, read from and written
 * back to JSON text. Parsing fills the base fields first, then builds a ScanResultData for each
 * object in the "ScanData" array; toString writes that key after the base fields.
 */
package quantum.charter.airlytics.events.connection.wifi.scan

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.utils.getArrayOrNull
import quantum.charter.airlytics.utils.getObjectOrNull
import quantum.charter.airlytics.utils.toJSONObject
import quantum.charter.airlytics.utils.toJsonString

/**
 * Represents event that contains information about detected WiFi networks
 */
class ScanResultEvent: DefaultEvent {
    constructor()
    constructor(json: String): this() {
        deserialize(json)
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone() = super.clone()

    // detected WiFi networks
    var scanDataList: List<ScanResultData>? = null

    override fun deserialize(json: String) {
        val jsonObject = json.toJSONObject() ?: return
        deserialize(jsonObject)

        // Without a "ScanData" array, scanDataList keeps whatever it held before, which is null
        // for a newly built event.
        val dataArray = jsonObject.getArrayOrNull("ScanData") ?: return
        scanDataList = arrayListOf()

        val len = dataArray.length()
        for (i in 0 until len)
            // Entries for which getObjectOrNull returns null are skipped, so the list can be
            // shorter than the array.
            dataArray.getObjectOrNull(i)
                ?.let { (scanDataList as ArrayList<ScanResultData>).add(ScanResultData(it)) }
    }

    override fun toString(): String {
        val json = "{"
        val eventJson = super.toString()
        val scanDataJson = scanDataList.toJsonString()

        return "${json}${eventJson},\"ScanData\" : $scanDataJson}"
    }

}
