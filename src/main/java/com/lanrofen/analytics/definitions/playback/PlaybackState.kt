package com.lanrofen.analytics.definitions.playback

/**
 * Ordered: a state at or after PLAYBACK has started playing.
 */
enum class PlaybackState {
    INIT,
    TUNE,
    PLAYBACK,
    BUFFERING,
    PAUSE
}
