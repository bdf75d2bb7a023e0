/*
 * Progress event; the player's ticker fills it with the position divided by 1000.
 */
package app.core

data class VideoTestProgress(
    val progress: Float
): VideoTestEvent()
