package app.core

import kotlinx.serialization.Serializable

/** A video frame size in pixels. */
@Serializable
data class Resolution(val width: Int, val height: Int) {
    /** The same size turned a quarter: width and height swapped. */
    fun alternate(): Resolution = Resolution(height, width)
}
