/*
 * Copies one Wi-Fi scan result into public fields and derives its channel from the frequency
 * through NetworkUtil.
 */
package com.velbelix.cm.analytics.model

import android.net.wifi.ScanResult
import com.velbelix.cm.analytics.util.NetworkUtil

class ScanData {
    @JvmField
    var ssid: String? = null
    @JvmField
    var bssid: String? = null
    @JvmField
    var capabilities: String? = null
    @JvmField
    var frequency = 0
    @JvmField
    var signalLevel = 0
    @JvmField
    var channel = 0

    constructor()

    constructor(scanResult: ScanResult) {
        ssid = scanResult.SSID
        bssid = scanResult.BSSID
        capabilities = scanResult.capabilities
        frequency = scanResult.frequency
        signalLevel = scanResult.level
        // frequency must be assigned first, because the channel is computed from the stored value.
        channel = NetworkUtil.toChannel(frequency)
    }
}
