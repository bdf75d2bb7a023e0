/*
 * Keeps the trending live list with its update state; the list stays null until assigned, and the
 * publish subject notifies only current subscribers of state changes.
 */
package com.velbelix.api.presentation

import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.models.datum.TrendingLive
import io.reactivex.subjects.PublishSubject

class DatumPresentationData {
    var trendingLive: List<TrendingLive>? = null
    var trendingLiveUpdateState: PresentationDataState = PresentationDataState.NOT_UPDATED
    val trendingLiveUpdatedPublishSubject:PublishSubject<PresentationDataState> = PublishSubject.create()
}
