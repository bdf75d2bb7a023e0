package com.velbelix.api.controllers

import com.velbelix.data.models.unified.UnifiedAction
import com.velbelix.data.models.unified.UnifiedActionContext
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.unified.UnifiedSeries

interface SeriesController {
    fun fetchEpisode(tmsId: String): UnifiedEvent?
    fun fetchSeries(event: UnifiedEvent, actionContext: UnifiedActionContext)
    fun fetchSeries(event: UnifiedEvent, actionContext: UnifiedActionContext, onSuccessLogic: ((UnifiedSeries) -> (Unit))?, onFailureLogic: (() -> (Unit))?)
    fun fetchSeriesPreferredEpisodeById(tmsId: String, onSuccessLogic: ((UnifiedEvent) -> Unit)?, onFailureLogic: (() -> Unit)?)
    fun fetchWatchHereActions(event: UnifiedEvent): List<UnifiedAction>?
    fun fetchWatchOnTvActions(event: UnifiedEvent): List<UnifiedAction>?
}
