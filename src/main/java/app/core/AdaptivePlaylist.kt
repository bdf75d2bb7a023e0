/*
 * Serializable list of video asset URLs under a fixed serial name.
 */
package app.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dranenor.speedtest.videosdk.core.config.AdaptivePlaylist")
data class AdaptivePlaylist(val urls: List<VideoAssetUrl>)
