package app.core

import kotlinx.serialization.Serializable

/** The kind of a video test stage: adaptive bitrate or one fixed rendition. */
@Serializable
enum class StageType { adaptive, fixed }
