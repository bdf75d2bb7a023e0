package com.dranenor.speedtest.sdk.video

/** A fixed rendition a stage plays. */
data class VideoTestStageRendition(
    val id: String,
    val bitrate: Int,
    val frameRate: Float,
    val resolution: VideoTestResolution
)
