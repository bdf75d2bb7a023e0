package com.dranenor.speedtest.sdk.video

/**
 * Keeps the last value set for each part; the url selector starts as the default one.
 */
class VideoTestComponentHolderImpl : VideoTestComponentHolder {
    @Volatile
    override var videoTestViewSource: VideoTestViewSource? = null
        private set

    @Volatile
    override var videoTestStageFilter: VideoTestStageFilter? = null
        private set

    @Volatile
    override var videoTestStageUrlSelector: VideoTestStageUrlSelector? = DefaultVideoTestStageUrlSelector()
        private set

    override fun setVideoTestViewSource(videoTestViewSource: VideoTestViewSource?) {
        this.videoTestViewSource = videoTestViewSource
    }

    override fun setVideoTestStageFilter(videoTestStageFilter: VideoTestStageFilter?) {
        this.videoTestStageFilter = videoTestStageFilter
    }

    override fun setVideoTestStageUrlSelector(videoTestStageUrlSelector: VideoTestStageUrlSelector?) {
        this.videoTestStageUrlSelector = videoTestStageUrlSelector
    }
}
