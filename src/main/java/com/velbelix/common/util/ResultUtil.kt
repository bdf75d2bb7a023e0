package com.velbelix.common.util

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.common.home.Result
import com.velbelix.data.models.sports.GameSchedule
import com.velbelix.data.models.streaming.ChannelShow
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.vod.VodCategoryList
import com.velbelix.data.models.vod.VodMediaList
import com.velbelix.data.utils.UnifiedEventFactory

/**
 * The response as the mutable list of now shows that the live endpoint answers, else null.
 */
@Suppress("UNCHECKED_CAST")
fun Any?.toChannelShowList(): MutableList<ChannelShow?>? =
    (this as? MutableList<Any?>)?.takeIf { list -> list.all { it == null || it is ChannelShow } } as MutableList<ChannelShow?>?

/**
 * The response as the mutable list of games that the sports endpoint answers, else null.
 */
@Suppress("UNCHECKED_CAST")
fun Any?.toGameScheduleList(): MutableList<GameSchedule>? =
    (this as? MutableList<Any?>)?.takeIf { list -> list.all { it is GameSchedule } } as MutableList<GameSchedule>?

/**
 * The media list of the response whose context is the lane's (a watchlist in the library).
 */
fun Result.findMatchingContext(): VodMediaList? {
    val lists = when (val response = response) {
        is VodCategoryList -> response.results
        is VodMediaList -> listOf(response)
        is List<*> -> response.filterIsInstance<VodMediaList>()
        else -> null
    }
    return lists?.find { it.context == swimLane.context }
}

/**
 * The kind of the response, for the log.
 */
fun Result.getResultType(): String = when (val response = response) {
    null -> "none"
    is List<*> -> "List<${response.firstOrNull()?.javaClass?.simpleName ?: ""}>"
    else -> response.javaClass.simpleName
}

/**
 * The events that the response holds, whatever its endpoint: media lists give their media (the one
 * matching the lane, if any), now shows and games the airing on their channel.
 */
fun Result.getUnifiedEventList(): List<UnifiedEvent>? {
    val response = response
    response.toChannelShowList()?.let { shows -> return shows.filterNotNull().map { UnifiedEventFactory.from(it) } }
    response.toGameScheduleList()?.let { games ->
        val channels = PresentationFactory.getChannelsPresentationData().channelTmsIdMap
        return games.mapNotNull { game ->
            game.tmsGuideIds.firstOrNull()?.let { channels[it] }
                ?.let { ControllerFactory.programDataController.getCachedNowShowForChannel(it) }
                ?.let { UnifiedEventFactory.from(it) }
        }
    }
    findMatchingContext()?.let { return it.media }
    return when (response) {
        is VodMediaList -> response.media
        is VodCategoryList -> response.results.flatMap { it.media }
        is List<*> -> response.filterIsInstance<UnifiedEvent>().ifEmpty {
            response.filterIsInstance<VodMediaList>().flatMap { it.media }
        }
        else -> null
    }
}
