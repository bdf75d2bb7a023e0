package com.dranenor.speedtest.sdk.video

import app.core.FixedStage
import app.core.VideoStage

// Only rendition stages carry a rendition; other stages convert with a null rendition.
internal fun VideoStage.toSdkStage() =
    VideoTestStage(
        stageType = toSdkStageType(),
        rendition = (this as? FixedStage)?.rendition?.toSdkRendition()
    )
