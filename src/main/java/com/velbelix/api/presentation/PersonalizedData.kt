/*
 * Defines the contract for personalized content holders: a media list, its update state and a
 * subject announcing state changes.
 */
package com.velbelix.api.presentation

import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.models.vod.VodMediaList
import io.reactivex.subjects.PublishSubject

interface PersonalizedData {
    var state: PresentationDataState
    val updatedPublishSubject: PublishSubject<PresentationDataState>
    var vodMediaList: VodMediaList?

}
