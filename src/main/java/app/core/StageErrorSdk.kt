package app.core

import kotlinx.serialization.Serializable

/** The error of one stage of the video report. */
@Serializable
data class StageErrorSdk(
    var code: VideoStageErrorType? = null,
    var message: String? = null,
    var events: Array<StageErrorEvent>? = null
)
