package app.core

import kotlinx.serialization.Serializable

/** A video frame size in pixels. */
@Serializable
data class Resolution(val width: Int, val height: Int)
