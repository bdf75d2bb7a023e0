package com.dranenor.speedtest.sdk.video

import OKL.RenditionStageKind
import OKL.VideoStageKind
import OKL.VideoRendition

// Only rendition stages carry a rendition; other stages convert with a null rendition.
internal fun VideoStageKind.toSdkStage() =
    VideoTestStage(
        stageType = toSdkStageType(),
        rendition = (this as? RenditionStageKind)?.rendition()?.toSdkRendition()
    )
