package com.dranenor.speedtest.sdk.video

/** Decides whether the next stage runs, given how the current one went. */
interface VideoTestStageFilter {
    fun shouldRunStage(nextStage: VideoStageData, currentStageResult: VideoStageResult?): Boolean
}
