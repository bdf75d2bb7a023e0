package app.core

import kotlinx.serialization.Serializable

/** One stage of the video report. */
@Serializable
data class VideoStageSdk(
    var type: StageType,
    var resolution: StageResolution,
    var startTime: Long? = null,
    var events: Array<StageEventSdk>? = null,
    var renditions: Array<MovingAverageSdk>? = null,
    var error: StageErrorSdk? = null,
    var duration: Long? = null,
    var upshiftCount: Int? = null,
    var downshiftCount: Int? = null,
    var renditionSwitches: Int? = null,
    var maxBitrate: Int? = null,
    var minBitrate: Int? = null,
    var renditionName: String? = null,
    var startDelay: Int? = null,
    var bandwidthLimit: Int? = null,
    var isStalled: Boolean? = null,
    var stallDuration: Int? = null,
    var averageBitrate: Int? = null,
    var bandwidthUsed: Long? = null,
    var bufferSizes: Array<Long>? = null
)
