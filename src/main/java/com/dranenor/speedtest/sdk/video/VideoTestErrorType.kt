package com.dranenor.speedtest.sdk.video

/** Why a video test failed. */
enum class VideoTestErrorType {
    invalidConfig,
    videoPlayerCreationFailed,
    videoPlayerPlayback,
    videoPlayerLoadTimeout,
    videoPlayerStallTimeout,
    videoMediaCodecException,
    videoTestStageMissing,
    userBackground
}
