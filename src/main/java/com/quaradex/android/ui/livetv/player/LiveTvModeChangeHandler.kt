package com.quaradex.android.ui.livetv.player

import android.view.View
import androidx.fragment.app.Fragment
import com.RenbeVik.databinding.LiveTvPlayerFragmentBinding
import com.quaradex.android.extensions.hideSystemUI
import com.quaradex.android.extensions.showSystemUI
import com.quaradex.android.ui.player.LiveTvPlayerOverlay
import com.quaradex.android.ui.player.liveTvMode.LiveTvFullscreenMode

/**
 * Lays the live TV tab out for a player mode: full screen and picture-in-picture show the video
 * alone (PiP without the overlay), any other mode brings the recent channels and system bars back.
 */
class LiveTvModeChangeHandler(
    private val fragment: Fragment,
    private val binding: LiveTvPlayerFragmentBinding,
    private val overlay: LiveTvPlayerOverlay
) {
    fun adjustPlayerForMode(mode: LiveTvFullscreenMode) {
        val embedded = mode == LiveTvFullscreenMode.Other
        binding.liveTvRecentChannels.visibility = if (embedded) View.VISIBLE else View.GONE
        if (embedded) fragment.activity?.showSystemUI() else fragment.activity?.hideSystemUI()
        if (mode == LiveTvFullscreenMode.Pip && overlay.isOverlayVisible()) {
            overlay.toggleVisibility()
        }
    }
}
