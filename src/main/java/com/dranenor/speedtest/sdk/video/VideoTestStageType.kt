package com.dranenor.speedtest.sdk.video

/** The kind of a video test stage: adaptive bitrate, or one fixed rendition. */
enum class VideoTestStageType {
    adaptive,
    fixed
}
