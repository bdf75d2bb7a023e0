/*
 * Stage event naming the stage type that starts and its video URL.
 */
package app.core

data class StageStart(
    val stageType: StageType,
    val url: VideoAssetUrl
) : Stage<StageResult>()
