/*
 * Implements CategoryData starting with no list, NOT_UPDATED state and its own subject, while map
 * lets one category hold further CategoryData by integer key.
 */
package com.velbelix.api.presentation

import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.models.vod.VodMediaList
import io.reactivex.subjects.PublishSubject

class CategoryPresentationData : CategoryData {
    override var vodMediaList: VodMediaList? = null
    override var state: PresentationDataState = PresentationDataState.NOT_UPDATED
    override val updatedPublishSubject: PublishSubject<PresentationDataState> = PublishSubject.create<PresentationDataState>()
    val map: MutableMap<Int, CategoryData> = mutableMapOf()

}
