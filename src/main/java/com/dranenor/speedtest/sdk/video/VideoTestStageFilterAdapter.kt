package com.dranenor.speedtest.sdk.video

import app.core.RenditionResult
import app.core.VideoStage

/**
 * Hands the video test's stage filtering on to the host's [VideoTestStageFilter]. A stage met its
 * advance criteria when it played well; its end bitrate is that of the rendition it ended on.
 */
class VideoTestStageFilterAdapter(val filter: VideoTestStageFilter) : app.core.VideoTestStageFilter {
    override fun shouldRunStage(nextStage: VideoStage, currentStageResult: RenditionResult?): Boolean =
        filter.shouldRunStage(
            VideoStageData(nextStage.toSdkStage(), nextStage.endpoints.map { it.toSdkAssetUrl() }),
            currentStageResult?.let {
                VideoStageResult(it.stage.toSdkStageType(), it.isGoodQuality, it.mediaSize.bitrateKbps.takeIf { bitrate -> bitrate > 0 })
            }
        )
}
