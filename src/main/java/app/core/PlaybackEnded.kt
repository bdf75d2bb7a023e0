package app.core

/** Playback reached its end. */
class PlaybackEnded : EventBase()
