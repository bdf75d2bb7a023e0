/*
 * Wi-Fi form of the periodic data-usage event, carrying the Wi-Fi session id plus the RSSI and
 * link speed passed in. getType returns this class's own TYPE rather than the base constructor's
 * value.
 */
package com.velbelix.cm.analytics.event

import com.velbelix.cm.analytics.usage.Usage
import com.velbelix.cm.analytics.usage.UsageSample
import kotlin.jvm.JvmField

internal class PeriodicWifiDataUsageEvent(
    @JvmField var wifiSessionId: String,
    @JvmField var rssi: Int,
    @JvmField var linkSpeed: Int,
    usageSample: UsageSample,
    measuredUsage: Usage?
) : PeriodicDataUsageEvent(usageSample, measuredUsage) {

    override fun getType(): String {
        return TYPE
    }

    companion object {
        const val TYPE = "PeriodicWifiDataUsage"
    }
}
