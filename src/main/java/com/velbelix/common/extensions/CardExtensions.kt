package com.velbelix.common.extensions

import com.velbelix.common.cards.data.CardComponents
import com.velbelix.common.cards.data.CardImageType
import com.velbelix.common.cards.data.CardSize
import com.velbelix.common.cards.data.CardStyle
import com.velbelix.data.models.home.SwimLane
import com.velbelix.data.models.home.SwimlaneContextType
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.unified.UnifiedStream.UnifiedStreamType

private val liveContexts = setOf(
    SwimlaneContextType.LinearOnNow.value, SwimlaneContextType.LiveNews.value, SwimlaneContextType.LiveSports.value,
    SwimlaneContextType.RecentChannels.value, SwimlaneContextType.Favorites.value
)

/**
 * The cards of a home lane by what it shows: live lanes show cards with a hero image, continue
 * watching shows flyouts with their progress, the others posters.
 */
val SwimLane.cardComponents: CardComponents?
    get() = when (context) {
        in liveContexts -> CardComponents(CardStyle.CARD, CardImageType.HERO, CardSize.M)
        SwimlaneContextType.ContinueWatching.value -> CardComponents(CardStyle.FLYOUT, CardImageType.HERO, CardSize.M)
        else -> CardComponents(CardStyle.IMAGE_ONLY, CardImageType.POSTER, CardSize.S)
    }

val SwimLane.getImageType: CardImageType?
    get() = cardComponents?.cardImageType

private fun UnifiedEvent.linearStreams() =
    streamList.orEmpty().filter { it.type == UnifiedStreamType.LINEAR || it.type == UnifiedStreamType.LINEAR_QAM }

/**
 * True when a channel airs the event now.
 */
fun UnifiedEvent.isCurrentlyAiring(): Boolean = linearStreams().any { it.streamProperties.isInProgress }

/**
 * True when the event airs later and not now.
 */
fun UnifiedEvent.isUpcoming(): Boolean =
    !isCurrentlyAiring() && linearStreams().any { it.streamProperties.isInFuture }

/**
 * How much of the event was watched, in percent (0 when unwatched, 100 when played to the end).
 */
fun UnifiedEvent.getBookmarkProgress(): Int {
    val bookmark = (selectedStream ?: streamList.orEmpty().firstOrNull { it.streamProperties.bookmark != null })
        ?.streamProperties?.bookmark ?: return 0
    if (bookmark.isPlayedToEnd) return 100
    if (bookmark.durationSec <= 0) return 0
    return (bookmark.positionSec * 100 / bookmark.durationSec).toInt().coerceIn(0, 100)
}
