package com.quaradex.android.ui.livetv.player

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.RenbeVik.databinding.LiveTvPlayerFragmentBinding
import com.quaradex.android.ui.liveguide.LiveTvTabModel
import com.quaradex.android.ui.viewmodel.ViewModelFactory
import com.velbelix.api.presentation.CastConnection
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.common.util.subscribeOnMainThread

/**
 * While a cast session is connected the local stream stops, the chromecast overlay (with the
 * device's name) covers the video and the receiver gets the tab's channel; when the session ends
 * the overlay goes, now and next is brought up to date and the current channel (or, if none was
 * chosen while casting, the one the tab starts with) plays here again. Follows the cast connection
 * from construction until the fragment stops.
 */
class LiveTvChromecastHandler(
    fragment: Fragment,
    binding: LiveTvPlayerFragmentBinding,
    private val stopPlayback: () -> Unit,
    private val updateNowAndNext: () -> Unit
) : DefaultLifecycleObserver {

    private val chromecastData = PresentationFactory.getChromecastPresentationData()
    private val overlay = binding.liveTvVideoContainer.chromecastOverlay

    private val subscription = chromecastData.castConnectionObservable.subscribeOnMainThread { connection ->
        if (connection == CastConnection.CONNECTED) {
            stopPlayback()
            overlay.chromecastDescription.text = chromecastData.deviceName.orEmpty()
            overlay.root.visibility = View.VISIBLE
            // the channel of the tab goes to the receiver as a channel chosen while casting does (its PIN asked), unless the
            // receiver already plays something
            ViewModelFactory.liveTvViewModel.currentChannel?.takeIf { chromecastData.remoteMediaClient?.mediaInfo == null }
                ?.let { LiveTvTabModel.notifier.currentChannelChanged(it) }
        } else if (connection == CastConnection.NOT_CONNECTED && overlay.root.visibility == View.VISIBLE) {
            overlay.root.visibility = View.GONE
            updateNowAndNext()
            ViewModelFactory.liveTvViewModel.currentChannel?.let { ViewModelFactory.liveTvViewModel.playChannelIfAllowed(it, keepPrevious = false) }
                ?: LiveTvTabModel.startVideo()
        }
    }

    init {
        fragment.lifecycle.addObserver(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        subscription.dispose()
        owner.lifecycle.removeObserver(this)
    }
}
