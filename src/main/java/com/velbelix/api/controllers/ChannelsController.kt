package com.velbelix.api.controllers

import com.velbelix.api.presentation.models.ChannelSortType
import com.velbelix.api.presentation.models.SubscriptionFilterType
import com.velbelix.data.models.BroadcastShowKeyImpl
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.streaming.ChannelShow

interface ChannelsController {
    fun refreshChannels(forceRefresh: Boolean)
    fun setChannelsStale()
    fun updateGuideChannels()
    fun updateGuideChannelsForFilter(favoritesEnabled: Boolean, subscriptionFilter: SubscriptionFilterType)
    fun updateGuideChannelsForSort(sort: ChannelSortType)
    fun updateGuideChannelsForFilterAndSort(favoritesEnabled: Boolean, subscriptionFilter: SubscriptionFilterType, sort: ChannelSortType)
    fun isAvailableAsVod(show: ChannelShow?): Boolean
    fun isChannelAvailableWithCurrentUserPermissions(channel: SpectrumChannel, hasLocationPermission: Boolean): Boolean
    fun convertChannelShowToBroadcastShowKey(channelShow: ChannelShow): BroadcastShowKeyImpl
}
