package com.quaradex.android.ui.player.liveTvMode

import com.quaradex.android.ui.liveguide.LiveTvTabModel
import com.quaradex.android.ui.viewmodel.OrientationViewModel
import com.quaradex.android.ui.viewmodel.ViewModelFactory
import com.velbelix.api.presentation.PresentationFactory

/**
 * The fullscreen live TV screen's view model: how live TV is shown now, and how it was shown
 * before picture-in-picture. A new mode is told to the live TV model's listeners. A phone's full
 * screen is its landscape, so leaving full screen for the tab (a cast session that connects, say)
 * asks it to turn back to portrait.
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
        if (mode == LiveTvFullscreenMode.Fullscreen && newMode == LiveTvFullscreenMode.Other && !PresentationFactory.getApplicationPresentationData().isDeviceXLarge()) {
            ViewModelFactory.orientationViewModel.setRequestedOrientation(OrientationViewModel.ScreenOrientation.PORTRAIT)
        }
        mode = newMode
        LiveTvTabModel.triggerModeChanged(newMode)
    }
}
