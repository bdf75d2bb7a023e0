package com.dranenor.speedtest.sdk.video

/**
 * The state of the running stage: what plays from which url, whether its first frame was shown,
 * and whether it is the last state reported so far.
 */
data class VideoTestStageState(
    val stage: VideoTestStage,
    val url: AssetUrl,
    val firstFrameShown: Boolean,
    val isLatest: Boolean
)
