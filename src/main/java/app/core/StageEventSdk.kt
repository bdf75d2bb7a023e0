package app.core

import kotlinx.serialization.Serializable

/** One event of a stage of the video report, with the rendition playing at the time. */
@Serializable
data class StageEventSdk(
    val type: StageEventType,
    val renditionIndex: Int?,
    val renditionName: String?,
    val time: Long
)
