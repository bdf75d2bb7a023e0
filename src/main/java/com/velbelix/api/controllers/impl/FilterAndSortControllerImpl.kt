package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.controllers.FilterAndSortController
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.filterAndSort.ChannelFilter
import com.velbelix.data.models.filterAndSort.ChannelSort
import com.velbelix.persistence.controller.GuideFiltersPersistenceController
import com.velbelix.persistence.persistence

/**
 * The filter and sort of the live TV channel list. The first filter shows every channel, the
 * others the channels of their genre; channels that cannot play here are hidden when the user
 * chose so.
 */
open class FilterAndSortControllerImpl : FilterAndSortController {

    private val data
        get() = PresentationFactory.getFilterAndSortPresentationData()

    override val currentFilter: ChannelFilter
        get() {
            if (!data.isCurrentFilterInitialized()) data.currentFilter = ChannelFilter.values().first()
            return data.currentFilter
        }

    override val currentSort: ChannelSort
        get() {
            if (!data.isCurrentSortInitialized()) data.currentSort = ChannelSort.CHANNEL_NUMBER
            return data.currentSort
        }

    override fun setFilter(filter: ChannelFilter, isLocationPermissionGranted: Boolean) {
        data.currentFilter = filter
        val hideUnavailable = persistence<GuideFiltersPersistenceController>().savedHideUnavailableChannels
        val channels = PresentationFactory.getChannelsPresentationData().liveChannels
            .filter { matches(filter, it) }
            .filter { !hideUnavailable || ControllerFactory.channelsController.isChannelAvailableWithCurrentUserPermissions(it, isLocationPermissionGranted) }
        data.filterAndSortSubject.onNext(sort(channels, currentSort))
    }

    internal fun matches(filter: ChannelFilter, channel: SpectrumChannel): Boolean =
        filter == ChannelFilter.values().first() || channel.genres.orEmpty().any { it.equals(filter.displayName, ignoreCase = true) }

    internal fun sort(channels: List<SpectrumChannel>, sort: ChannelSort): List<SpectrumChannel> =
        if (sort == ChannelSort.CHANNEL_NUMBER) channels.sortedBy { it.associatedChannelNumber ?: Int.MAX_VALUE }
        else channels.sortedBy { it.networkName?.lowercase() ?: "" }
}
