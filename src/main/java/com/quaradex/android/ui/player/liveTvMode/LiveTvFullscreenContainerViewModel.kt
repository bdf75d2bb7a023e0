package com.quaradex.android.ui.player.liveTvMode

/**
 * The fullscreen live TV screen's view model; it holds no state of its own yet.
 */
class LiveTvFullscreenContainerViewModel
