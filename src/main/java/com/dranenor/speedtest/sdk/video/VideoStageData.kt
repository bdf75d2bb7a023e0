package com.dranenor.speedtest.sdk.video

/** A stage about to run, with the urls it may play. */
data class VideoStageData(val stageType: VideoTestStage, val assetUrls: List<AssetUrl>)
