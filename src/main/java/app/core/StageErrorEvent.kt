package app.core

import kotlinx.serialization.Serializable

/** One detail line of a stage error of the video report. */
@Serializable
data class StageErrorEvent(val message: String)
