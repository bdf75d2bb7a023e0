package com.quaradex.android.ui.livetv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.RenbeVik.databinding.LiveTvRecentChannelCellBinding
import com.RenbeVik.databinding.LiveTvRecentChannelsFragBinding
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.common.extensions.SpectrumChannelExtensions
import com.velbelix.common.util.subscribeOnMainThread
import com.quaradex.android.ui.liveguide.LiveTvTabModel
import io.reactivex.disposables.Disposable

/**
 * The live TV tab's recent channels, newest first: a [LiveTvRecentChannelCell] for each channel played lately,
 * updated as the recent channels change. A tap on a cell tunes its channel through the live TV model.
 */
class LiveTvRecentChannelsFragment : Fragment() {

    private var binding: LiveTvRecentChannelsFragBinding? = null
    private var recentChannelsSubscription: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LiveTvRecentChannelsFragBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showRecentChannels()
        recentChannelsSubscription = PresentationFactory.getChannelsPresentationData().recentChannelsUpdateSubject
            .subscribeOnMainThread { showRecentChannels() }
    }

    override fun onDestroyView() {
        recentChannelsSubscription?.dispose()
        binding = null
        super.onDestroyView()
    }

    private fun showRecentChannels() {
        val binding = binding ?: return
        val channels = LiveTvTabModel.recentChannels
        binding.root.visibility = if (channels.isEmpty()) View.GONE else View.VISIBLE
        binding.liveTvRecentChannelsContainer.removeAllViews()
        for (channel in channels) {
            val cell = LiveTvRecentChannelCellBinding.inflate(layoutInflater, binding.liveTvRecentChannelsContainer, true)
            cell.recentChannelCallSign?.text = channel.callSign
            cell.recentChannelChannelNumber?.text = channel.associatedChannelNumber?.toString()
            cell.recentChannelFallbackTitle.text =
                ControllerFactory.programDataController.getCachedNowShowForChannel(channel)?.title ?: channel.networkName
            cell.recentChannelNetworkLogo.setUrl(SpectrumChannelExtensions.getLogoUriDarkBg(channel))
            cell.parentalControlBlocked.visibility =
                if (ControllerFactory.parentalControlsController.isChannelRestricted(channel)) View.VISIBLE else View.GONE
            cell.root.setOnClickListener { LiveTvTabModel.playChannelIfAllowed(channel) }
        }
    }
}
