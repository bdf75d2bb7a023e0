package com.quaradex.android.ui.liveguide

import com.velbelix.api.presentation.models.ChannelSortType
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.streaming.ChannelShow
import com.quaradex.android.service.livestreaming2.filter.LiveTvChannelFilter
import com.quaradex.android.ui.player.liveTvMode.LiveTvFullscreenMode

/**
 * What a live TV screen hears of the live TV model; each event it does not handle does nothing.
 */
interface LiveTvModelListener {
    fun modelLoaded() {}
    fun modelFailedToLoad(exception: Throwable?) {}
    fun currentChannelChanged(channelChangedTo: SpectrumChannel) {}
    fun currentShowChanged(currentShow: ChannelShow) {}
    fun currentChannelFilterChanged(channelFilter: LiveTvChannelFilter) {}
    fun channelSortOrderChanged(sortType: ChannelSortType) {}
    fun displayChannelListChanged(channels: List<SpectrumChannel>) {}
    fun playShowOnDemand(show: ChannelShow) {}
    fun modeChanged(mode: LiveTvFullscreenMode) {}
    fun recentlyWatchedDeleted() {}
    fun resetPlayer() {}
    fun stopPlayer() {}
}
