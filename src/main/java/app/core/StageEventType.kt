package app.core

import kotlinx.serialization.Serializable

/** The events of a stage that the video report lists. */
@Serializable
enum class StageEventType { start, failure, cancel, complete, resume, preplayBuffer, renditionShift, firstFrame, stalling }
