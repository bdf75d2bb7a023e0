package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.RecentChannelsController
import com.velbelix.api.domain.DomainFactory
import com.velbelix.api.extensions.cacheTask
import com.velbelix.api.extensions.roomSingleThread
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.persistence.controller.RecentChannelsPersistenceController
import com.velbelix.persistence.controller.StartupChannelPersistenceController
import com.velbelix.persistence.entities.channels.RecentChannelEntity
import com.velbelix.persistence.persistence

/**
 * The channels played last, newest first, at most [MAX_RECENT_CHANNELS]; kept in the database so
 * that they outlast the session.
 */
class RecentChannelsControllerImpl : RecentChannelsController {

    private val channelsData
        get() = PresentationFactory.getChannelsPresentationData()

    override fun addLastPlayedChannel(channel: SpectrumChannel) {
        val tmsGuideId = channel.tmsGuideId ?: return
        channelsData.recentChannels = (listOf(channel) + channelsData.recentChannels.filter { it.tmsGuideId != tmsGuideId })
            .take(MAX_RECENT_CHANNELS)
        publish()
        cacheTask {
            persistence<RecentChannelsPersistenceController>().apply {
                insertLastPlayedChannel(RecentChannelEntity(tmsGuideId))
                deleteLastRecentChannelInDb()
            }
            persistence<StartupChannelPersistenceController>().saveLastPlayedLiveChannelTmsId(DomainFactory.getAccountDomainData().account, tmsGuideId)
        }(roomSingleThread)
    }

    /**
     * The stored channels that are still in the lineup.
     */
    override fun restoreRecentChannelsFromDb() {
        cacheTask {
            val channels = channelsData.channelTmsIdMap
            channelsData.recentChannels = persistence<RecentChannelsPersistenceController>().getAllRecentChannels()
                .mapNotNull { channels[it.tmsGuideId] }
                .take(MAX_RECENT_CHANNELS)
            publish()
        }(roomSingleThread)
    }

    private fun publish() {
        channelsData.recentChannelsUpdateState = PresentationDataState.COMPLETE
        channelsData.recentChannelsUpdateSubject.onNext(channelsData.recentChannelsUpdateState)
    }

    private companion object {
        const val MAX_RECENT_CHANNELS = 10
    }
}
