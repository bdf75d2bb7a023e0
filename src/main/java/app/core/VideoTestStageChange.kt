/*
 * Event announcing a move to a new video stage and its asset URL.
 */
package app.core

data class VideoTestStageChange(
    val newStage: VideoStage,
    val url: VideoAssetUrl
) : VideoTestEvent()
