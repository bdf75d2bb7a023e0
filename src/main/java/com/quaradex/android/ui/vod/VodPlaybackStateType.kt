package com.quaradex.android.ui.vod

/**
 * How a VOD playback begins: from the start, from its bookmark, or from the start again. It is
 * handed to the player as an intent extra, so it is Serializable (as every enum).
 */
enum class VodPlaybackStateType {
    VOD_PLAYBACK_STATE_STARTED,
    VOD_PLAYBACK_STATE_RESUMED,
    VOD_PLAYBACK_STATE_RESTARTED
}
