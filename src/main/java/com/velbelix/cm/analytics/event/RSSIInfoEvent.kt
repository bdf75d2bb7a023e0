/*
 * Snapshots a Wi-Fi session's periodic RSSI min, max and average, plus its latest RSSI and link
 * speed. The event is stamped with its creation time.
 */
package com.velbelix.cm.analytics.event

import com.velbelix.cm.analytics.model.WifiSession
import com.velbelix.cm.analytics.util.JsonUtil
import kotlin.jvm.JvmField

internal class RSSIInfoEvent(wifiSession: WifiSession) : Event {
    private val timestamp: Long = System.currentTimeMillis()
    @JvmField
    val minRssi: Int
    @JvmField
    val maxRssi: Int
    @JvmField
    val avgRssi: Int
    val wifiSessionId: String
    @JvmField
    val rssi: Int
    @JvmField
    val linkSpeed: Int

    init {
        val rssi = wifiSession.periodicRssi
        minRssi = rssi.min
        maxRssi = rssi.max
        avgRssi = rssi.getAvg()
        wifiSessionId = wifiSession.sessionId
        this.rssi = wifiSession.lastRssi
        linkSpeed = wifiSession.lastLinkSpeed

        // Building this event resets the session's periodic RSSI, so the next RSSIInfoEvent covers
        // only later readings. Creating one and then dropping it loses that window of readings.
        wifiSession.resetPeriodicRssi()
    }

    override fun getTimestamp(): Long {
        return timestamp
    }

    override fun getType(): String {
        return TYPE
    }

    override fun toJson(): String? {
        return JsonUtil.toJson(this)
    }

    companion object {
        const val TYPE = "RSSIInfo"
    }
}
