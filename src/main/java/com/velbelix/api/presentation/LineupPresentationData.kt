/*
 * Holds lineup info with its update state, which starts at NOT_UPDATED, and a subject that
 * broadcasts state changes to current subscribers.
 */
package com.velbelix.api.presentation

import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.models.LineupInfo

import io.reactivex.subjects.PublishSubject

class LineupPresentationData {
    var lineupInfo: LineupInfo? = null
    var lineupDataState = PresentationDataState.NOT_UPDATED
    val lineupPublishSubject: PublishSubject<PresentationDataState> = PublishSubject.create()
}
