/*
 * Caches home screen swim lanes, trending events and other results, tracks the update state, and
 * pushes the channel chosen for a card to subscribers.
 */
package com.velbelix.api.presentation

import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.home.SwimLane
import com.velbelix.data.models.unified.TrendingUnifiedEvent

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class HomePresentationData {
    var homeSwimLanes: List<SwimLane>? = null
    var channelInCardToPlay: SpectrumChannel? = null
        set(value) {
            field = value
            // Only non-null values are emitted, so setting null clears the field but leaves the
            // BehaviorSubject holding the last channel for new subscribers.
            value?.let { channelInCardSubject.onNext(it) }
        }
    var homeUpdateState: PresentationDataState = PresentationDataState.NOT_UPDATED
    var cachedResults = mutableListOf<Any>()
    val homeUpdatedPublishSubject = PublishSubject.create<PresentationDataState>()
    val trendingLiveListCache = mutableListOf<TrendingUnifiedEvent>()
    val channelInCardSubject = BehaviorSubject.create<SpectrumChannel>()
}
