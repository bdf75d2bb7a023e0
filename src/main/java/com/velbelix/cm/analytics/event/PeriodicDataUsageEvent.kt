/*
 * Base for periodic data-usage events. It captures elapsed realtime and uptime at construction.
 * toJson adds the usage sample and optional measured usage through UsageUtil, next to the
 * subclass's reflected fields, and returns null on a JSON error.
 */
package com.velbelix.cm.analytics.event

import android.os.SystemClock
import com.velbelix.cm.analytics.usage.Usage
import com.velbelix.cm.analytics.usage.UsageSample
import com.velbelix.cm.analytics.util.JsonUtil
import com.velbelix.cm.analytics.util.UsageUtil
import org.json.JSONException

abstract class PeriodicDataUsageEvent(val usageSample: UsageSample, val measuredUsage: Usage?) :
    GenericEvent(EventConstants.TYPE) {
    /**
     * Both clocks are read when the event is constructed, so they describe its creation rather
     * than when toJson runs.
     */
    private val elapsedRealtime = SystemClock.elapsedRealtime()
    private val systemUpTime = SystemClock.uptimeMillis()

    override fun toJson(): String? {
        val jsonObject = JsonUtil.toJsonObject(this)
        try {
            UsageUtil.addUsageFields(jsonObject, usageSample, measuredUsage)
            jsonObject.put("systemUpTime", systemUpTime)
            jsonObject.put("elapsedRealtime", elapsedRealtime)
        } catch (e: JSONException) {
            ErrorEvent.w(
                "JSON exception",
                "JSON exception in PeriodicDataUsageEvent",
                "", e
            )
            return null
        }
        return jsonObject.toString()
    }

}
