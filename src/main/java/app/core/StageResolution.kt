package app.core

import kotlinx.serialization.Serializable

/** The size and bitrate of the media a stage played. */
@Serializable
data class StageResolution(val width: Int, val height: Int, val bitrateKbps: Int)
