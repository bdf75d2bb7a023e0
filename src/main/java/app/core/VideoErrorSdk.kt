package app.core

import kotlinx.serialization.Serializable

/** The error of the video report: a code, a message and detail lines. */
@Serializable
data class VideoErrorSdk(
    @Serializable(with = VideoErrorTypeSerializer::class)
    var code: PlaybackExitReason? = null,
    var message: String? = null,
    var details: Array<SuiteErrorDetail>? = null
)
