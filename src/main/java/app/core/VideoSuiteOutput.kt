package app.core

/** A suite result with the report built from it. */
data class VideoSuiteOutput(val result: VideoSuiteResult, val report: VideoSdk)
