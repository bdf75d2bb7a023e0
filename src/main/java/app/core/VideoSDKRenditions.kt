package app.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Model for VideoSDK rendition configurations.
 */
@Serializable
@SerialName("com.dranenor.speedtestmobilereports.model.VideoSDKRenditions")
data class VideoSDKRenditions(
    val name: String,
    val commonName: String,
    @Serializable(with = ResolutionSerializer::class)
    val resolution: Resolution,
    val bitrate: Int
)
