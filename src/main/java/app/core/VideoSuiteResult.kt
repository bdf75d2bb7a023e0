package app.core

/** What a video suite has measured so far: its stage and one result per rendition played. */
data class VideoSuiteResult(
    val stage: VideoSuiteStage,
    val renditions: List<RenditionResult>,
    val testId: String?
)
