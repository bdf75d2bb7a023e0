package com.quaradex.android.ui.livetv

import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.isChannelAvailable
import com.velbelix.logging.Tagger
import com.quaradex.android.ui.liveguide.LiveTvTabModel
import com.quaradex.android.ui.viewmodel.Clearable

/**
 * The live channel the app plays, and the one before it. The live TV screens start the stream
 * when they hear of a new current channel.
 */
class LiveTvViewModel : Clearable {

    companion object : Tagger("LiveTvViewModel")

    var currentChannel: SpectrumChannel? = null
        private set
    var previousChannel: SpectrumChannel? = null
        private set

    /** The player mode the current channel was asked for in (PlayerMode values), when one was given. */
    var playerMode: String? = null
        private set

    /**
     * Makes the channel current, unless it is not available to this user here. channelClicked
     * marks the change as the user's own (for its analytics); skipIfCurrent leaves a channel that
     * is already current alone; keepPrevious remembers the channel it replaces; notifyListeners
     * tells the live TV screens, which then play it.
     */
    fun playChannelIfAllowed(
        channel: SpectrumChannel,
        channelClicked: Boolean = false,
        notifyListeners: Boolean = true,
        skipIfCurrent: Boolean = false,
        keepPrevious: Boolean = true,
        playerMode: String? = null,
    ) {
        if (!channel.isChannelAvailable()) {
            log.i("playChannelIfAllowed: channel ${channel.tmsGuideId} is not available")
            return
        }
        if (skipIfCurrent && channel === currentChannel) return
        if (keepPrevious) previousChannel = currentChannel
        currentChannel = channel
        this.playerMode = playerMode
        LiveTvTabModel.isChannelClicked = channelClicked
        if (notifyListeners) LiveTvTabModel.notifier.currentChannelChanged(channel)
    }

    override fun clear() {
        currentChannel = null
        previousChannel = null
        playerMode = null
    }
}
