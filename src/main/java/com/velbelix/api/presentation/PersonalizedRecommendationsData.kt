/*
 * Tracks three personalized recommendation feeds, general, movies and series, each with a nullable
 * media list, an update state starting at NOT_UPDATED and its own subject.
 */
package com.velbelix.api.presentation

import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.models.vod.VodMediaList
import io.reactivex.subjects.PublishSubject

class PersonalizedRecommendationsData {
    var personalizedRecommendationsVodMediaList: VodMediaList? = null
    var personalizedMoviesRecommendationsVodMediaList: VodMediaList? = null
    var personalizedSeriesRecommendationsVodMediaList: VodMediaList? = null

    /**
     * These are plain vars, so assigning a state emits nothing; the matching subject must be fed
     * separately for subscribers to hear of the change.
     */
    var personalizedRecommendationsUpdateState = PresentationDataState.NOT_UPDATED
    val personalizedRecommendationsUpdatedPublishSubject = PublishSubject.create<PresentationDataState>()

    var personalizedMoviesRecommendationsUpdateState = PresentationDataState.NOT_UPDATED
    val personalizedMoviesRecommendationsUpdatedPublishSubject = PublishSubject.create<PresentationDataState>()

    var personalizedSeriesRecommendationsUpdateState = PresentationDataState.NOT_UPDATED
    val personalizedSeriesRecommendationsUpdatedPublishSubject = PublishSubject.create<PresentationDataState>()

}
