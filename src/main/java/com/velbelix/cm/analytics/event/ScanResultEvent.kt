/*
 * Turns a Wi-Fi scan into an event that keeps at most maxScanResults entries, each wrapped as
 * ScanData in list order. The init block fills scanList once at construction. toJson then
 * serializes the event's own fields through JsonUtil and appends those entries as a "ScanData"
 * array.
 */
package com.velbelix.cm.analytics.event

import android.net.wifi.ScanResult
import com.velbelix.cm.analytics.model.ScanData
import com.velbelix.cm.analytics.util.JsonUtil
import org.json.JSONArray
import org.json.JSONObject

class ScanResultEvent(scanResults: List<ScanResult>?, maxScanResults: Int) : GenericEvent(TYPE) {
    /**
     * Must stay declared above the init block, because initializers run in source order and the
     * init block adds to this list.
     */
    private val scanList: MutableList<ScanData> = ArrayList()

    override fun toJson(): String {
        val eventJson = JsonUtil.toJsonObject(this)
        val jsonArray = JSONArray()
        for (scanData in scanList) {
            val scanDataJsonObject = JSONObject()
            // Each entry becomes its own JSON object holding ScanData's public fields.
            JsonUtil.copyPublicFields(scanData, scanDataJsonObject)
            jsonArray.put(scanDataJsonObject)
        }
        eventJson.put("ScanData", jsonArray)
        return eventJson.toString()
    }

    val scans: List<ScanData>
        get() = scanList

    companion object {
        const val TYPE = "ScanResult"
    }

    /**
     * Keeps the scan data of at most maxScanResults entries from a list of scan results.
     * @param scanResults The ScanResults from a Wi-Fi Scan.
     */
    init {
        // A null list leaves scanList empty, so "ScanData" serializes as [].
        if (scanResults != null) {
            // For example, 25 results with a maximum of 10 keep indices 0 to 9; a maximum of zero
            // or less gives an empty range and keeps none.
            val length = scanResults.size.coerceAtMost(maxScanResults)
            for (i in 0 until length) {
                val scanResult = scanResults[i]
                scanList.add(ScanData(scanResult))
            }
        }
    }
}
