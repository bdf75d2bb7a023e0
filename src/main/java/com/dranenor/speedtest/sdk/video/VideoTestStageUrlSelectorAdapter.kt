package com.dranenor.speedtest.sdk.video

/** Hands the video test's url choice on to the host's [VideoTestStageUrlSelector]. */
class VideoTestStageUrlSelectorAdapter(val selector: VideoTestStageUrlSelector)
