package com.quaradex.android.ui.vod.watchlater

import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.common.extensions.getBookmarkProgress
import com.velbelix.data.models.unified.UnifiedEvent

/**
 * How an event is shown on its tile or row: dimmed when it can't be watched out of the home, and how
 * much of it was watched.
 */
object UnifiedEventDisplayController {
    private const val OOH_UNAVAILABLE_ALPHA = 0.4f

    private fun isUnavailableOutOfHome(event: UnifiedEvent): Boolean =
        PresentationFactory.getNetworkStatusPresentationData().currentStatus.isOutOfHome && !event.isAvailableOutOfHome

    fun tileOohAlpha(event: UnifiedEvent): Float = if (isUnavailableOutOfHome(event)) OOH_UNAVAILABLE_ALPHA else 1f

    fun shouldShowOOHTreatmentCdvrSeriesEpisodes(event: UnifiedEvent): Boolean = isUnavailableOutOfHome(event)

    /**
     * The watched part in percent, or null when the event was never started.
     */
    fun getPercentPlayedForEvent(event: UnifiedEvent): Int? = event.getBookmarkProgress().takeIf { it > 0 }
}
