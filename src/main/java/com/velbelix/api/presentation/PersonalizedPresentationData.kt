/*
 * Implements PersonalizedData with a null media list and NOT_UPDATED state, and nests further
 * PersonalizedData entries in a map keyed by Int.
 */
package com.velbelix.api.presentation

import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.models.vod.VodMediaList
import io.reactivex.subjects.PublishSubject

class PersonalizedPresentationData : PersonalizedData {
    override var vodMediaList: VodMediaList? = null
    override var state = PresentationDataState.NOT_UPDATED
    override val updatedPublishSubject = PublishSubject.create<PresentationDataState>()

    val map: MutableMap<Int, PersonalizedData> = mutableMapOf()
}
