/*
 * Copies link-speed and signal values from a WifiSession into public fields when the event is
 * built. A null session leaves every field null, because each value is read through a safe call.
 */
package com.velbelix.cm.analytics.event

import com.velbelix.cm.analytics.model.WifiSession
import kotlin.jvm.JvmField

internal class LinkSpeedEvent(wifiSession: WifiSession?) : GenericEvent(TYPE) {
    @JvmField
    var minLinkSpeed: Int?
    @JvmField
    var maxLinkSpeed: Int?
    @JvmField
    var avgLinkSpeed: Int?
    @JvmField
    var rssi: Int?
    @JvmField
    var linkSpeed: Int?
    @JvmField
    var wifiSessionId: String?

    init {
        // Min, max and average come from the session's periodic link-speed tracker, while rssi and
        // linkSpeed are the latest single readings.
        val speed = wifiSession?.periodicLinkSpeed
        minLinkSpeed = speed?.min
        maxLinkSpeed = speed?.max
        avgLinkSpeed = speed?.getAvg()
        rssi = wifiSession?.lastRssi
        linkSpeed = wifiSession?.lastLinkSpeed
        wifiSessionId = wifiSession?.sessionId
    }

    companion object {
        const val TYPE = "LinkSpeed"
    }
}
