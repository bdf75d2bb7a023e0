package app.core

/** Turns a video test configuration into the stages to run, in order. */
interface VideoStageBuilder {
    fun build(config: VideoTestConfig): List<VideoStage>
}
