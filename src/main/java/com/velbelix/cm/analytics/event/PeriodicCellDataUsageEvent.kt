/*
 * Cellular form of the periodic data-usage event, adding the cell session id. getType returns this
 * class's own TYPE rather than the value given to the base constructor.
 */
package com.velbelix.cm.analytics.event

import com.velbelix.cm.analytics.usage.Usage
import com.velbelix.cm.analytics.usage.UsageSample
import kotlin.jvm.JvmField

class PeriodicCellDataUsageEvent(
    @JvmField var cellSessionId: String,
    usageSample: UsageSample,
    measuredUsage: Usage?
) : PeriodicDataUsageEvent(usageSample, measuredUsage) {

    override fun getType(): String {
        return TYPE
    }

    companion object {
        const val TYPE = "PeriodicCellDataUsage"
    }
}
