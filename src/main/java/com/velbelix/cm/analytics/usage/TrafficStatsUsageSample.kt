/*
 * Extends the base usage sample with the raw TrafficStats total and mobile counters. These are
 * written into the JSON after the base fields.
 */
package com.velbelix.cm.analytics.usage

import org.json.JSONException
import org.json.JSONObject

internal class TrafficStatsUsageSample(
    mobileUsage: Usage,
    wifiUsage: Usage,
    private val rawTotalUsage: Usage,
    private val rawMobileUsage: Usage
) : UsageSample(mobileUsage, wifiUsage) {
    @Throws(JSONException::class)
    override fun append(jsonObject: JSONObject) {
        // The base fields go in first, then the four raw counters are added under their own keys.
        super.append(jsonObject)
        jsonObject.put("rawTotalUsageRx", rawTotalUsage.rx)
        jsonObject.put("rawTotalUsageTx", rawTotalUsage.tx)
        jsonObject.put("rawMobileUsageRx", rawMobileUsage.rx)
        jsonObject.put("rawMobileUsageTx", rawMobileUsage.tx)
    }
}
