package com.quaradex.android.service.livestreaming2

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.ChannelSortType
import com.velbelix.data.models.SpectrumChannel
import com.quaradex.android.service.livestreaming2.filter.FilterService
import javax.inject.Provider

/**
 * The live TV line-up as the live tab shows it: the live channels, through the mini guide's
 * channel filter, in the chosen sort order.
 */
class LiveServiceManager {

    var sortOrder: ChannelSortType = ChannelSortType.NOT_SET

    val liveChannels: List<SpectrumChannel>
        get() = PresentationFactory.getChannelsPresentationData().liveChannels

    val displayChannelList: List<SpectrumChannel>?
        get() = FilterService.instance.get().miniGuide.currentChannelFilter.channels

    /** Out of home, only the shown channels that may be watched out of the market. */
    val liveChannelsForOOHome: List<SpectrumChannel>?
        get() = displayChannelList?.filter { it.isAvailableOutOfMarket }

    val favoriteChannels: List<SpectrumChannel>
        get() = liveChannels.filter { ControllerFactory.favoritesController.isFavoriteChannel(it) }

    /** The channel last played live, or null before any. */
    val lastStreamingChannel: SpectrumChannel?
        get() = PresentationFactory.getChannelsPresentationData().recentChannels.firstOrNull()

    /** Until a sort is chosen, the guide's sort order applies. */
    fun setInitialSort() {
        if (sortOrder == ChannelSortType.NOT_SET) {
            sortOrder = PresentationFactory.getChannelsPresentationData().guideChannelSort
        }
    }

    fun sortBy(channels: List<SpectrumChannel>, sort: ChannelSortType): List<SpectrumChannel> = when (sort) {
        ChannelSortType.NETWORK -> channels.sortedBy { it.networkName?.lowercase() ?: "" }
        ChannelSortType.SHOW -> channels.sortedBy {
            ControllerFactory.programDataController.getCachedNowShowForChannel(it)?.title?.lowercase() ?: ""
        }
        ChannelSortType.CHANNEL_NUMBER, ChannelSortType.NOT_SET -> channels.sortedBy { it.associatedChannelNumber ?: Int.MAX_VALUE }
    }

    companion object {
        private val manager by lazy { LiveServiceManager() }

        @JvmField
        val instance: Provider<LiveServiceManager> = Provider { manager }
    }
}
