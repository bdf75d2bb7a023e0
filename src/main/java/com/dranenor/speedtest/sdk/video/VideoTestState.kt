package com.dranenor.speedtest.sdk.video

/** What a host is told while the video test runs: the stage state and the overall progress. */
data class VideoTestState(val stageState: VideoTestStageState, val progress: Float)
