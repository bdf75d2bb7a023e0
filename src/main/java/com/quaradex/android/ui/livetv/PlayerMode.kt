package com.quaradex.android.ui.livetv

/**
 * Where a live channel is played from, as the analytics name it.
 */
enum class PlayerMode(val value: String) {
    MiniPlayer("miniPlayer"),
    LiveTvMiniGuide("liveTvMiniGuide")
}
