package com.quaradex.android.ui.player.liveTvMode

/**
 * How live TV is shown: full screen, in picture-in-picture, or in any other (embedded) form.
 */
enum class LiveTvFullscreenMode {
    Fullscreen,
    Pip,
    Other
}
