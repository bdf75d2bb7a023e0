package app.core

import kotlinx.serialization.Serializable

/** One moving-average bitrate sample of a stage of the video report. */
@Serializable
data class MovingAverageSdk(val time: Long, val bitrateKbps: Int)
