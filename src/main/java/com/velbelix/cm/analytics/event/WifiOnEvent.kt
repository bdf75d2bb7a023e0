/*
 * Reports Wi-Fi turning on, capturing both device clocks when the event is constructed.
 */
package com.velbelix.cm.analytics.event

import android.os.SystemClock

class WifiOnEvent : GenericEvent(TYPE) {
    /**
     * Fixed in the init block, so later serialization still reports the creation moment.
     */
    private val elapsedRealtime: Long
    private val systemUpTime: Long

    override fun toJson(): String {
        val jsonObject = toJsonObject()
        // These values come from construction, not from this call.
        jsonObject.put("elapsedRealtime", elapsedRealtime)
        jsonObject.put("systemUpTime", systemUpTime)
        return jsonObject.toString()
    }

    companion object {
        const val TYPE = "WifiOn"
    }

    init {
        elapsedRealtime = SystemClock.elapsedRealtime()
        systemUpTime = SystemClock.uptimeMillis()
    }
}
