package com.dranenor.speedtest.sdk.video

/** Picks the url a stage plays. */
interface VideoTestStageUrlSelector {
    fun selectUrl(stage: VideoStageData): AssetUrl
}
