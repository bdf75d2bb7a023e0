package com.dranenor.speedtest.sdk.video

import app.core.UrlSelector
import app.core.VideoAssetUrl
import app.core.VideoStage

/** Hands the video test's url choice on to the host's [VideoTestStageUrlSelector]. */
class VideoTestStageUrlSelectorAdapter(val selector: VideoTestStageUrlSelector) : UrlSelector {
    override fun selectUrl(stage: VideoStage): VideoAssetUrl =
        selector.selectUrl(VideoStageData(stage.toSdkStage(), stage.endpoints.map { it.toSdkAssetUrl() })).toVideoAssetUrl()
}
