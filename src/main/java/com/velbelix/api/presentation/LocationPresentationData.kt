/*
 * Holds shared location state: stored coordinates, a settings hash, an observable update value and
 * RxJava subjects for permission outcomes and dialog dismissal.
 */
package com.velbelix.api.presentation

import com.velbelix.data.base.ObservableValue
import com.velbelix.data.models.UserCoordinates
import io.reactivex.subjects.PublishSubject

class LocationPresentationData {

    var locationSettingsHash: Int = 0
    val userCoordinates = UserCoordinates()
    var locationUpdated = ObservableValue<Long>()
    /**
     * A PublishSubject replays nothing, so only subscribers attached before onNext see the event.
     */
    var locationPermissionDenied = PublishSubject.create<Unit>()
    var locationPermissionGranted = PublishSubject.create<Unit>()
    val locationDialogDismissed = PublishSubject.create<Unit>()
}
