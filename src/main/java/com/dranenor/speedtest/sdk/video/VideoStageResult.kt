package com.dranenor.speedtest.sdk.video

/** How a finished stage went: whether it met its advance criteria and its end bitrate. */
data class VideoStageResult(
    val stageType: VideoTestStageType,
    val advanceCriteriaMet: Boolean,
    val endBitrate: Int?
)
