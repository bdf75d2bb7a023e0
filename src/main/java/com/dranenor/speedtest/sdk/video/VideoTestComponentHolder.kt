package com.dranenor.speedtest.sdk.video

/**
 * Holds what the host sets for the video test: the view source, the stage filter and the url
 * selector.
 */
interface VideoTestComponentHolder {
    val videoTestViewSource: VideoTestViewSource?

    val videoTestStageFilter: VideoTestStageFilter?

    val videoTestStageUrlSelector: VideoTestStageUrlSelector?

    fun setVideoTestViewSource(videoTestViewSource: VideoTestViewSource?)

    fun setVideoTestStageFilter(videoTestStageFilter: VideoTestStageFilter?)

    fun setVideoTestStageUrlSelector(videoTestStageUrlSelector: VideoTestStageUrlSelector?)
}
