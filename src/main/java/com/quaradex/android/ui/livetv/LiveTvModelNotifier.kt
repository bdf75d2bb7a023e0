package com.quaradex.android.ui.livetv

import com.velbelix.api.presentation.models.ChannelSortType
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.streaming.ChannelShow
import com.quaradex.android.service.livestreaming2.filter.LiveTvChannelFilter
import com.quaradex.android.ui.liveguide.LiveTvModelListener
import com.quaradex.android.ui.player.liveTvMode.LiveTvFullscreenMode
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Hands each live TV model event to every listener added, once each; a listener may remove itself
 * while it is told.
 */
class LiveTvModelNotifier {
    private val listeners = CopyOnWriteArraySet<LiveTvModelListener>()

    fun addListener(listener: LiveTvModelListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: LiveTvModelListener) {
        listeners.remove(listener)
    }

    fun modelLoaded() = listeners.forEach { it.modelLoaded() }
    fun modelFailedToLoad(exception: Throwable?) = listeners.forEach { it.modelFailedToLoad(exception) }
    fun currentChannelChanged(channel: SpectrumChannel) = listeners.forEach { it.currentChannelChanged(channel) }
    fun currentShowChanged(show: ChannelShow) = listeners.forEach { it.currentShowChanged(show) }
    fun currentChannelFilterChanged(channelFilter: LiveTvChannelFilter) = listeners.forEach { it.currentChannelFilterChanged(channelFilter) }
    fun channelSortOrderChanged(sortType: ChannelSortType) = listeners.forEach { it.channelSortOrderChanged(sortType) }
    fun displayChannelListChanged(channels: List<SpectrumChannel>) = listeners.forEach { it.displayChannelListChanged(channels) }
    fun playShowOnDemand(show: ChannelShow) = listeners.forEach { it.playShowOnDemand(show) }
    fun modeChanged(mode: LiveTvFullscreenMode) = listeners.forEach { it.modeChanged(mode) }
    fun recentlyWatchedDeleted() = listeners.forEach { it.recentlyWatchedDeleted() }
    fun resetPlayer() = listeners.forEach { it.resetPlayer() }
    fun stopPlayer() = listeners.forEach { it.stopPlayer() }
}
