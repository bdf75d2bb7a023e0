package com.dranenor.speedtest.sdk.video

/** A failed video test's message and kind. */
data class VideoTestError(val message: String?, val type: VideoTestErrorType)
