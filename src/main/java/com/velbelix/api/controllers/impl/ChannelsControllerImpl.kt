package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.ChannelsController
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.ChannelsPresentationData
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.ChannelFilterType
import com.velbelix.api.presentation.models.ChannelSortType
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.api.presentation.models.SubscriptionFilterType
import com.velbelix.data.base.ServiceController
import com.velbelix.data.base.onFailure
import com.velbelix.data.base.onSuccess
import com.velbelix.data.models.BroadcastShowKeyImpl
import com.velbelix.data.models.Channel
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.streaming.ChannelShow
import com.velbelix.data.services.apiconfig.Service
import com.velbelix.data.utils.ServiceParamsUtil
import com.velbelix.logging.SystemLog
import io.reactivex.schedulers.Schedulers

/**
 * Loads the channel lineup of the account and derives the channel lists of the app from it: one
 * SpectrumChannel per channel number, in channel number order; the live TV list holds the
 * channels that play in the app; the guide list is the guide's source list filtered and sorted as
 * the user chose.
 */
open class ChannelsControllerImpl : ChannelsController {

    protected val channelsData: ChannelsPresentationData
        get() = PresentationFactory.getChannelsPresentationData()

    override fun refreshChannels(forceRefresh: Boolean) {
        val data = channelsData
        if (data.channelsUpdateState == PresentationDataState.REFRESH_IN_PROGRESS) return
        if (!forceRefresh && !data.isChannelDataStale && data.channelsUpdateState == PresentationDataState.COMPLETE) {
            data.channelsUpdatedSubject.onNext(data.channelsUpdateState)
            data.liveChannelsUpdatedSubject.onNext(data.liveChannelsUpdateState)
            updateGuideChannels()
            return
        }
        data.channelsUpdateState = PresentationDataState.REFRESH_IN_PROGRESS
        val url = PresentationFactory.getConfigSettingsPresentationData().settings.channelsUrl
        ServiceController.newChannelsService(ServiceController.getServiceRequestConfig(Service.Ipvs()))
            .fetchChannels(url, ServiceParamsUtil.getAllRequestParams(), null)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .onSuccess { channels ->
                updateChannels(channels)
                data.isChannelDataStale = false
                publish(PresentationDataState.COMPLETE)
            }
            .onFailure {
                SystemLog.getLogger().e(LOG_TAG, "Error fetching channels", it)
                publish(PresentationDataState.ERROR)
            }()
    }

    private fun publish(state: PresentationDataState) {
        val data = channelsData
        data.channelsUpdateState = state
        data.liveChannelsUpdateState = state
        data.liveChannelsUpdatedSubject.onNext(state)
        data.channelsUpdatedSubject.onNext(state)
        if (state == PresentationDataState.COMPLETE) updateGuideChannels()
    }

    internal fun updateChannels(channels: List<Channel>) {
        val data = channelsData
        val all = channels
            .flatMap { channel -> channel.channelNumbers.orEmpty().map { SpectrumChannel(channel, it) } }
            .sortedBy { it.associatedChannelNumber ?: Int.MAX_VALUE }
        data.allChannels = all
        data.channelNumberMap = all.filter { it.associatedChannelNumber != null }.associateBy { it.associatedChannelNumber!! }
        data.channelTmsIdMap = all.filter { it.tmsGuideId != null }.reversed().associateBy { it.tmsGuideId!! }
        data.mystroChannelMap = all.filter { it.mystroServiceId != null }.groupBy { it.mystroServiceId!! }
        data.liveExpandedChannels = all.filter { it.isOnline }
        data.liveChannels = all.filter { it.isOnline && it.isOnlineEntitled }.distinctBy { it.tmsGuideId ?: it }
        data.guideAllChannels = guideSource(all)
    }

    /**
     * The channels the guide lists before its filter: the channels that play in the app.
     */
    protected open fun guideSource(allChannels: List<SpectrumChannel>): List<SpectrumChannel> =
        allChannels.filter { it.isOnline }

    override fun setChannelsStale() {
        channelsData.isChannelDataStale = true
    }

    override fun updateGuideChannels() {
        val data = channelsData
        data.guideChannelsUpdateState = PresentationDataState.REFRESH_IN_PROGRESS
        data.guideDisplayChannels = sort(data.guideAllChannels.filter { isShownInGuide(it) }, data.guideChannelSort)
        data.guideChannelsUpdateState = PresentationDataState.COMPLETE
        data.guideChannelsUpdatedSubject.onNext(data.guideChannelsUpdateState)
    }

    override fun updateGuideChannelsForFilter(favoritesEnabled: Boolean, subscriptionFilter: SubscriptionFilterType) {
        setFilter(favoritesEnabled, subscriptionFilter)
        updateGuideChannels()
    }

    override fun updateGuideChannelsForSort(sort: ChannelSortType) {
        channelsData.guideChannelSort = sort
        updateGuideChannels()
    }

    override fun updateGuideChannelsForFilterAndSort(favoritesEnabled: Boolean, subscriptionFilter: SubscriptionFilterType, sort: ChannelSortType) {
        setFilter(favoritesEnabled, subscriptionFilter)
        channelsData.guideChannelSort = sort
        updateGuideChannels()
    }

    private fun setFilter(favoritesEnabled: Boolean, subscriptionFilter: SubscriptionFilterType) {
        channelsData.isGuideFavoritesFilterEnabled = favoritesEnabled
        channelsData.guideChannelFilter = if (favoritesEnabled) ChannelFilterType.FAVORITES else ChannelFilterType.NONE
        channelsData.guideSubscriptionFilterType = subscriptionFilter
    }

    private fun isShownInGuide(channel: SpectrumChannel): Boolean {
        val data = channelsData
        if (data.isGuideFavoritesFilterEnabled && !ControllerFactory.favoritesController.isFavoriteChannel(channel)) return false
        return when (data.guideSubscriptionFilterType) {
            SubscriptionFilterType.ALL -> true
            SubscriptionFilterType.ENTITLED -> channel.isOnlineEntitled
            SubscriptionFilterType.AVAILABLE_IN_APP -> channel.isOnline && channel.isOnlineEntitled &&
                (!ControllerFactory.networkLocationController.isOutOfHome() || channel.isAvailableOutOfMarket)
        }
    }

    internal fun sort(channels: List<SpectrumChannel>, sort: ChannelSortType): List<SpectrumChannel> = when (sort) {
        ChannelSortType.NETWORK -> channels.sortedBy { it.networkName?.lowercase() ?: "" }
        ChannelSortType.SHOW -> channels.sortedBy {
            ControllerFactory.programDataController.getCachedNowShowForChannel(it)?.title?.lowercase() ?: ""
        }
        ChannelSortType.CHANNEL_NUMBER, ChannelSortType.NOT_SET -> channels.sortedBy { it.associatedChannelNumber ?: Int.MAX_VALUE }
    }

    /**
     * A show can be watched from its start on demand when it names its on-demand asset.
     */
    override fun isAvailableAsVod(show: ChannelShow?): Boolean = !show?.vodAssetId.isNullOrEmpty()

    /**
     * A channel plays when it is online and subscribed; out of home only when it is available out of
     * the market and, where the settings check the device location, the location may be read.
     */
    override fun isChannelAvailableWithCurrentUserPermissions(channel: SpectrumChannel, hasLocationPermission: Boolean): Boolean {
        if (!channel.isOnline || !channel.isOnlineEntitled) return false
        if (!ControllerFactory.networkLocationController.isOutOfHome()) return true
        val locationRequired = PresentationFactory.getConfigSettingsPresentationData().settings.deviceLocationCheck() == true
        return channel.isAvailableOutOfMarket && (hasLocationPermission || !locationRequired)
    }

    override fun convertChannelShowToBroadcastShowKey(channelShow: ChannelShow): BroadcastShowKeyImpl = BroadcastShowKeyImpl(channelShow)

    private companion object {
        const val LOG_TAG = "ChannelsControllerImpl"
    }
}
