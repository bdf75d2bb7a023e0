package app.core

/** A suite result with the report built from it. */
data class VideoSuiteOutput(val suiteResult: VideoSuiteResult, val report: VideoSdk)
