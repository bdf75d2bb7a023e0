/*
 * Holds shared sentinel values and the key strings under which signal measurements are named.
 * Callers then use one spelling for each metric.
 */
package com.velbelix.cm.analytics.telephony

internal object SignalConstants {
    /**
     * Int.MAX_VALUE and Long.MAX_VALUE match the values Android telephony APIs report for an
     * unavailable reading.
     */
    const val UNKNOWN = Int.MAX_VALUE
    const val UNAVAILABLE_LONG = Long.MAX_VALUE
    const val REFERENCE_SIGNAL_STRENGTH_INDICATOR = "rssi"
    const val REFERENCE_SIGNAL_RECEIVED_QUALITY = "rsrq"
    const val REFERENCE_SIGNAL_RECEIVED_POWER = "rsrp"
    const val REFERENCE_SIGNAL_SNR = "rssnr"
    const val CHANNEL_QUALITY_INDICATOR = "cqi"
    const val TIMING_ADVANCE = "timingAdvance"

    const val CSI_RSRP = "csiRsrp"
    const val CSI_RSRQ = "csiRsrq"
    const val CSI_SINR = "csiSinr"
    const val SS_RSRP = "ssRsrp"
    const val SS_RSRQ = "ssRsrq"
    const val SS_SINR = "ssSinr"
}
