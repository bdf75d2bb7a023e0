/*
 * Wraps a stage state that stays null until a stage has started.
 */
package com.dranenor.speedtest.sdk.video

internal data class VideoTestStageStateHolder(
        val stageState: VideoTestStageState?
)
