package com.velbelix.api.controllers

import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.unified.UnifiedEvent

/**
 * Auto-play plays the next episode of the series after the current one ends.
 */
class AutoPlayControllerImpl : AutoPlayController {

    /**
     * The next episode is the one after [currentEvent] in the episodes of all seasons of its
     * series (the series of the product page when the event carries none); none after the last.
     */
    override fun extractAndSaveNext(currentEvent: UnifiedEvent?) {
        val playerData = PresentationFactory.getPlayerPresentationData()
        val series = currentEvent?.series ?: PresentationFactory.getProductPagePresentationData().series
        val episodes = series?.seasons.orEmpty().flatMap { it.episodes.orEmpty() }
        val index = episodes.indexOfFirst { currentEvent != null && isSameEpisode(it, currentEvent) }
        playerData.nextEpisode = if (index >= 0) episodes.getOrNull(index + 1) else null
    }

    private fun isSameEpisode(episode: UnifiedEvent, event: UnifiedEvent): Boolean {
        val episodeTmsId = episode.tmsProgramIds?.firstOrNull()
        return if (episodeTmsId != null) episodeTmsId == event.tmsProgramIds?.firstOrNull()
        else episode.providerAssetId != null && episode.providerAssetId == event.providerAssetId
    }
}
