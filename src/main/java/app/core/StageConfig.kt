package app.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A configured stage: adaptive or fixed (then renditionName names the rendition), the video it
 * plays, the share of its duration that must play to advance, and its timeouts.
 */
@Serializable
@SerialName("com.dranenor.speedtest.videosdk.core.config.StageConfig")
data class StageConfig(
    val type: String,
    val name: String,
    val displayName: String,
    val videoName: String,
    val renditionName: String? = null,
    val advancePercentage: Int,
    val durationMs: Long,
    val startTimeoutMs: Long,
    val timeoutMs: Long
)
