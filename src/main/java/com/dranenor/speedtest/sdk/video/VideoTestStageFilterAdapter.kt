package com.dranenor.speedtest.sdk.video

/** Hands the video test's stage filtering on to the host's [VideoTestStageFilter]. */
class VideoTestStageFilterAdapter(val filter: VideoTestStageFilter)
