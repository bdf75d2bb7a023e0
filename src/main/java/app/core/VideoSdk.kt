/*
 * Serializable, mutable video report section with all fields defaulting to null, written under a
 * fixed serial name.
 */
package app.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serializable video test report section.
 */
@Serializable
@SerialName("com.dranenor.speedtestmobilereports.model.VideoSDK")
data class VideoSdk @JvmOverloads constructor(
        var userResult: VideoUserResult? = null,
        var resolution: VideoResolution? = null,
        var stages: Array<VideoStageSdk>? = null,
        var videos: Array<VideoSdkVideos>? = null,
        var error: VideoErrorSdk? = null
) {

    /**
     * contentToString prints array elements instead of identities, and prints null for a null
     * array.
     */
    override fun toString(): String {
        return "VideoSDK(userResult=$userResult, resolution=$resolution, stages=${stages.contentToString()}, videos=${videos.contentToString()}, error=$error)"
    }
}
