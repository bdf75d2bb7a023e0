package app.core

/** The playback state of a video player. */
sealed class PlayerState

object Idle : PlayerState()

object Loading : PlayerState()

object Playing : PlayerState()

object Stopped : PlayerState()
