package com.dranenor.speedtest.sdk.video

/** A stage of the video test; only a fixed stage has a rendition. */
data class VideoTestStage(val stageType: VideoTestStageType, val rendition: VideoTestStageRendition?)
