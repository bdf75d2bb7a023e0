/*
 * Holds a cloud DVR category list and splits it into recorded and scheduled event lists whenever
 * the list is assigned, with changes published through a subject.
 */
package com.velbelix.api.presentation

import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.models.CdvrContextType
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.vod.VodCategoryList
import io.reactivex.subjects.PublishSubject

/**
 * Presentation object to hold information about CDVR Recording info
 */
class CdvrRecordingsPresentationData {

    val cdvrRecordingObservable = PublishSubject.create<PresentationDataState>()

    @get:Synchronized @set:Synchronized var vodCategoryList: VodCategoryList? = null
        set(value) {
            field = value
            // Takes the media of the first result whose context matches; a null list, null results
            // or no match gives an empty list.
            recordedList = value?.results?.firstOrNull { it.context == CdvrContextType.RECORDED.type }?.media ?: listOf()
            scheduledList = value?.results?.firstOrNull { it.context == CdvrContextType.SCHEDULED.type }?.media ?: listOf()
        }

    var recordedList: List<UnifiedEvent> = listOf()
        /**
         * Private setters mean both lists change only through the vodCategoryList setter.
         */
        private set
    var scheduledList: List<UnifiedEvent> = listOf()
        private set
    var presentationDataState = PresentationDataState.NOT_UPDATED
}
