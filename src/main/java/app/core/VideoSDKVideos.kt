/*
 * Serializable record of a named video and its renditions array.
 */
package app.core

import kotlinx.serialization.Serializable

@Serializable
data class VideoSDKVideos (
    val name : String,
    val renditions : Array<VideoSDKRenditions>
)
