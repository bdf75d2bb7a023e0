package com.quaradex.android.ui.livetv.player

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import com.RenbeVik.R
import com.RenbeVik.databinding.LiveTvPlayerFragmentBinding
import com.quaradex.android.extensions.hideSystemUI
import com.quaradex.android.extensions.showSystemUI
import com.quaradex.android.ui.player.LiveTvPlayerOverlay
import com.quaradex.android.ui.player.liveTvMode.LiveTvFullscreenMode

/**
 * Lays the live TV tab out for a player mode: full screen and picture-in-picture show the video
 * alone, at the whole height (PiP without the overlay), any other mode brings the recent channels,
 * the video's own height and system bars back.
 */
class LiveTvModeChangeHandler(
    private val fragment: Fragment,
    private val binding: LiveTvPlayerFragmentBinding,
    private val overlay: LiveTvPlayerOverlay
) {
    fun adjustPlayerForMode(mode: LiveTvFullscreenMode) {
        val embedded = mode == LiveTvFullscreenMode.Other
        binding.liveTvRecentChannels.visibility = if (embedded) View.VISIBLE else View.GONE
        binding.liveTvVideoContainer.root.updateLayoutParams {
            height = if (embedded) fragment.resources.getDimensionPixelSize(R.dimen.live_tv_video_height) else ViewGroup.LayoutParams.MATCH_PARENT
        }
        if (embedded) fragment.activity?.showSystemUI() else fragment.activity?.hideSystemUI()
        if (mode == LiveTvFullscreenMode.Pip && overlay.isOverlayVisible()) {
            overlay.toggleVisibility()
        }
    }
}
