/*
 * Holds the current packages with their load state; the publish subject delivers state changes
 * only to those already subscribed when a change is emitted.
 */
package com.velbelix.api.presentation

import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.models.CurrentPackages
import io.reactivex.subjects.PublishSubject

class CurrentPackagePresentationData {
    var currentPackages: CurrentPackages?= null
    var currentPackageState: PresentationDataState = PresentationDataState.NOT_UPDATED
    val currentPackageSubject:PublishSubject<PresentationDataState> = PublishSubject.create()
}
