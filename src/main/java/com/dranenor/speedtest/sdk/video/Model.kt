package com.dranenor.speedtest.sdk.video

import app.core.RenditionStageKind
import app.core.VideoStageKind
import app.core.VideoRendition

// Only rendition stages carry a rendition; other stages convert with a null rendition.
internal fun VideoStageKind.toSdkStage() =
    VideoTestStage(
        stageType = toSdkStageType(),
        rendition = (this as? RenditionStageKind)?.rendition()?.toSdkRendition()
    )
