/*
 * Contract for a category holder: its media list, its update state, and a subject that publishes
 * state changes.
 */
package com.velbelix.api.presentation

import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.models.vod.VodMediaList
import io.reactivex.subjects.PublishSubject

interface CategoryData {
    var vodMediaList : VodMediaList?
    var state : PresentationDataState
    val updatedPublishSubject : PublishSubject<PresentationDataState>
}
