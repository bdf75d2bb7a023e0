package com.velbelix.api.presentation

import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.models.unified.UnifiedSeries
import io.reactivex.subjects.PublishSubject

/**
 * Presentation object to hold information about CDVR episode recording info
 */
class CdvrEpisodeRecordingsPresentationData {

    val observable = PublishSubject.create<PresentationDataState>()

    /**
     * Reads and writes lock on this instance. The observable and presentationDataState are not
     * locked.
     */
    @get:Synchronized @set:Synchronized var unifiedSeries: UnifiedSeries? = null
    var presentationDataState = PresentationDataState.NOT_UPDATED
}
