package com.quaradex.android.ui.player.liveTvMode

import com.quaradex.android.ui.liveguide.LiveTvTabModel

/**
 * The fullscreen live TV screen's view model: how live TV is shown now, and how it was shown
 * before picture-in-picture. A new mode is told to the live TV model's listeners.
 */
class LiveTvFullscreenContainerViewModel {
    private var mode = LiveTvFullscreenMode.Other
    private var modeBeforePip = LiveTvFullscreenMode.Other

    fun getMode(): LiveTvFullscreenMode = mode

    fun getModeBeforePip(): LiveTvFullscreenMode = modeBeforePip

    fun isInFullscreenMode(): Boolean = mode == LiveTvFullscreenMode.Fullscreen

    fun setMode(newMode: LiveTvFullscreenMode) {
        if (newMode == mode) return
        if (newMode == LiveTvFullscreenMode.Pip) modeBeforePip = mode
        mode = newMode
        LiveTvTabModel.triggerModeChanged(newMode)
    }
}
