package app.core

/** The suite error code and the stage error code one failure maps to. */
data class ErrorCodePair(val suiteErrorCode: VideoErrorSdk.Type, val stageErrorCode: StageErrorCode)
