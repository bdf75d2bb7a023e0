package app.core

/** The stage filter used when the options give none: every stage runs. */
internal class DefaultStageFilter : VideoTestStageFilter {
    override fun shouldRunStage(nextStage: VideoStage, currentStageResult: RenditionResult?): Boolean = true
}
