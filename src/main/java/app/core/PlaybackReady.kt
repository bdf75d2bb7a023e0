package app.core

/** Playback is ready again after a stall. */
object PlaybackReady : EventBase()
