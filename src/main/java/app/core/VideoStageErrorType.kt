package app.core

import kotlinx.serialization.Serializable

/** The error code a stage of the video report carries. */
@Serializable
enum class VideoStageErrorType { playerError, userCancel, userBackground, startTimeout, timeout, unknown }
