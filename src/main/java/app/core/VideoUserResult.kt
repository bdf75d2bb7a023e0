package app.core

import kotlinx.serialization.Serializable

/** The user-facing outcome of the video test. */
@Serializable
data class VideoUserResult(
    val quality: VideoQuality,
    val testId: String?,
    val bandwidthLimit: Int?,
    val bandwidthUsed: Long?
)
