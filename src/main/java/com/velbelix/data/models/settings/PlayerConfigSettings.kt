package com.velbelix.data.models.settings

import com.quaradex.camp.common.ExoPlayerConfiguration
import com.velbelix.data.models.RetryPolicy

/**
 * Player settings of one kind of playback (live, VOD, DVR ...): DRM licence handling, the player
 * engine's options and the start and buffering time limits.
 */
data class PlayerConfigSettings(
    val playbackDrmBaseUrl: String? = null,
    val drmAllowKeyRotation: Boolean = false,
    val drmSessionKeepAlive: Boolean = true,
    val drmKeyRequestMaxDelayMs: Long = 0,
    val drmPlayClearSampleWithoutKeys: Boolean = false,
    val exoPlayerSettings: ExoPlayerConfiguration = ExoPlayerConfiguration(),
    val initTimeoutMs: Long? = null,
    val bufferTimeoutMs: Long? = null,
    val streamInitRetryPolicy: RetryPolicy = RetryPolicy(),
    val brokenStreamRetryPolicy: RetryPolicy = RetryPolicy()
)
