package com.velbelix.common.home

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.home.SwimlaneContextType
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.utils.UnifiedEventFactory

/**
 * Puts the show on now on [startupChannel] first, in place of any other event of that channel.
 */
fun List<UnifiedEvent>.addInitialChannel(startupChannel: SpectrumChannel): List<UnifiedEvent> {
    val show = ControllerFactory.programDataController.getCachedNowShowForChannel(startupChannel) ?: return this
    return listOf(UnifiedEventFactory.from(show)) + filter { it.tmsGuideServiceId != startupChannel.tmsGuideId }
}

/**
 * Keeps the events that belong to the lane's context: a live sports lane keeps sports, a recent
 * channels lane the channels watched lately; other lanes keep all.
 */
fun List<UnifiedEvent>.filterEventsBySwimLaneContext(result: Result): List<UnifiedEvent> =
    when (result.swimLane.context) {
        SwimlaneContextType.LiveSports.value -> filter { it.hasSportsExperience }
        SwimlaneContextType.RecentChannels.value -> {
            val recent = PresentationFactory.getChannelsPresentationData().recentChannels.map { it.tmsGuideId }.toSet()
            filter { it.tmsGuideServiceId in recent }
        }
        else -> this
    }

/**
 * Out of home, drops the events that can't be watched there, unless the lane shows them ([showOOH]).
 */
fun List<UnifiedEvent>.filterOohEvents(showOOH: Boolean): List<UnifiedEvent> =
    if (showOOH || !PresentationFactory.getNetworkStatusPresentationData().currentStatus.isOutOfHome) this
    else filter { it.isAvailableOutOfHome }

/**
 * Drops the events that the account is not entitled to, unless the lane shows them ([showUnentitled]).
 */
fun List<UnifiedEvent>.filterUnentitledEvents(showUnentitled: Boolean): List<UnifiedEvent> =
    if (showUnentitled) this
    else filter { event -> event.streamList.isEmpty() || event.streamList.any { it.streamProperties.isEntitled } }
