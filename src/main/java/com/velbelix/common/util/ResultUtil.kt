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
 * The media list of the response whose context is [context] (a watchlist in the library).
 */
fun Any?.findMatchingContext(context: String?): VodMediaList? {
    val lists = when (this) {
        is VodCategoryList -> results
        is VodMediaList -> listOf(this)
        is List<*> -> filterIsInstance<VodMediaList>()
        else -> null
    }
    return lists?.find { it.context == context }
}

fun Result.findMatchingContext(): VodMediaList? = response.findMatchingContext(swimLane.context)

/**
 * The kind of the response, for the log.
 */
fun Result.getResultType(): String = when (val response = response) {
    null -> "none"
    is List<*> -> "List<${response.firstOrNull()?.javaClass?.simpleName ?: ""}>"
    else -> response.javaClass.simpleName
}

/**
 * The events that an endpoint's response holds, whatever the endpoint: media lists give their media
 * (the one whose context is [context], if any), now shows and games the airing on their channel.
 */
fun Any?.toUnifiedEventList(context: String?): List<UnifiedEvent>? {
    toChannelShowList()?.let { shows -> return shows.filterNotNull().map { UnifiedEventFactory.from(it) } }
    toGameScheduleList()?.let { games ->
        val channels = PresentationFactory.getChannelsPresentationData().channelTmsIdMap
        return games.mapNotNull { game ->
            game.tmsGuideIds.firstOrNull()?.let { channels[it] }
                ?.let { ControllerFactory.programDataController.getCachedNowShowForChannel(it) }
                ?.let { UnifiedEventFactory.from(it) }
        }
    }
    findMatchingContext(context)?.let { return it.media }
    return when (this) {
        is VodMediaList -> media
        is VodCategoryList -> results.flatMap { it.media }
        is UnifiedEvent -> listOf(this)
        is List<*> -> filterIsInstance<UnifiedEvent>().ifEmpty { filterIsInstance<VodMediaList>().flatMap { it.media } }
        else -> null
    }
}

fun Result.getUnifiedEventList(): List<UnifiedEvent>? = response.toUnifiedEventList(swimLane.context)
