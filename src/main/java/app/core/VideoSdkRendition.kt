package app.core

import kotlinx.serialization.Serializable

/** A configured rendition as the video report lists it. */
@Serializable
data class VideoSdkRendition(
    val videoCfgName: String,
    val videoCfgIndex: Int,
    val videoCgVersion: VersionDesc,
    val durationMs: Long
)
