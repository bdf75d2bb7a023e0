package app.core

/** Decides whether the next stage runs, given the result of the stage before it. */
interface VideoTestStageFilter {
    fun shouldRunStage(nextStage: VideoStage, currentStageResult: RenditionResult?): Boolean
}
