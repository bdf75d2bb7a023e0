package com.quaradex.android.ui.livetv.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.RenbeVik.databinding.LiveTvPlayerFragmentBinding
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.streaming.ChannelShow
import com.quaradex.android.ui.liveguide.LiveTvModelListener
import com.quaradex.android.ui.liveguide.LiveTvTabModel
import com.quaradex.android.ui.player.LiveTvPlayerOverlay

/**
 * On a tablet the current channel and show are written above the video (call sign, channel
 * number, title, episode title, description) as they change. Listens from construction until
 * the fragment stops; does nothing on a phone.
 */
class LiveTvTabletShowChangeHandler(
    fragment: Fragment,
    binding: LiveTvPlayerFragmentBinding,
    private val overlay: LiveTvPlayerOverlay
) : DefaultLifecycleObserver, LiveTvModelListener {

    private val video = binding.liveTvVideoContainer

    init {
        if (PresentationFactory.getApplicationPresentationData().isDeviceXLarge()) {
            LiveTvTabModel.addListener(this)
            fragment.lifecycle.addObserver(this)
        }
    }

    override fun currentChannelChanged(channelChangedTo: SpectrumChannel) {
        video.liveTvAboveVideoCallsign?.text = channelChangedTo.callSign.orEmpty()
        video.liveTvAboveVideoChannel?.text = channelChangedTo.channelNumbers?.firstOrNull()?.toString().orEmpty()
    }

    override fun currentShowChanged(currentShow: ChannelShow) {
        video.liveTvAboveVideoTitle?.text = currentShow.title.orEmpty()
        video.liveTvAboveVideoEpisodeTitle?.text = currentShow.episodeTitle.orEmpty()
        video.liveTvVideoShowDescription?.text = currentShow.shortDesc.orEmpty()
        overlay.invalidate()
    }

    override fun onStop(owner: LifecycleOwner) {
        LiveTvTabModel.removeListener(this)
        owner.lifecycle.removeObserver(this)
    }
}
