package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.Serializable

/**
 * One throughput measure of a download or upload: its speed, how long it ran and how many bytes
 * it moved.
 */
@Serializable
data class Transfer(
    var speedKbps: Double,
    var durationMicros: Long,
    var bytesTransferred: Long
)
