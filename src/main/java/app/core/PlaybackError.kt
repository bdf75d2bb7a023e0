package app.core

/** Playback failed with [error]. */
class PlaybackError(val error: BaseException) : EventBase() {
    constructor(cause: String) : this(DetailedError(null, cause, null))
}
