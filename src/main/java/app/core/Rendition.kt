package app.core

import kotlinx.serialization.Serializable

/** One configured rendition of a video: its name, index in the video, version, length and encoding. */
@Serializable
data class Rendition(
    val name: String,
    val index: Int,
    val version: VersionDesc,
    val durationMs: Long,
    val bitrate: Int,
    val resolution: Resolution
)
