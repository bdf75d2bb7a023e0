/*
 * Reports Wi-Fi turning off, taking clock readings at serialization time.
 */
package com.velbelix.cm.analytics.event

import android.os.SystemClock

class WifiOffEvent : GenericEvent(
    TYPE) {

    override fun toJson(): String {
        val jsonObject = toJsonObject()
        // Read when toJson runs, unlike WifiOnEvent, which captures its clocks at construction.
        jsonObject.put("elapsedRealtime", SystemClock.elapsedRealtime())
        jsonObject.put("systemUpTime", SystemClock.uptimeMillis())
        return jsonObject.toString()
    }

    companion object {
        const val TYPE = "WifiOff"
    }
}
