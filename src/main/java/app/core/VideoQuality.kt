package app.core

import kotlinx.serialization.Serializable

/** The overall quality a video test reports. */
@Serializable
enum class VideoQuality { bad, good }
