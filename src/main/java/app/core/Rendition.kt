package app.core

import kotlinx.serialization.Serializable

/** One configured rendition of a video: its id and name, index in the video, version, length and encoding. */
@Serializable
data class Rendition(
    val id: String,
    val name: String,
    val index: Int,
    val version: VersionDesc,
    val durationMs: Long,
    val bitrate: Int,
    val frameRate: Float,
    val resolution: Resolution
)
