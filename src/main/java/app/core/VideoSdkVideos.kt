package app.core

import kotlinx.serialization.Serializable

/** A configured video as the video report lists it. */
@Serializable
data class VideoSdkVideos(val url: String, val renditions: Array<VideoSdkRendition>)
