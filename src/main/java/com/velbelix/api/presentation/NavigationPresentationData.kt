/*
 * Keeps navigation state: the selected and current section items, search and return-to-home
 * settings and a start-over fetch flag mirrored onto a subject.
 */
package com.velbelix.api.presentation

import com.velbelix.api.presentation.models.SelectedNavigationItem
import com.velbelix.data.base.ObservableValue
import io.reactivex.subjects.PublishSubject

class NavigationPresentationData {

    /**
     * Every assignment, even of an unchanged value, is stored first and then pushed to
     * startOverDataFetchPublishSubject.
     */
    var fetchingStartOverData = false
       set(value) {
           field = value
           startOverDataFetchPublishSubject.onNext(value)
       }

    var launchSearch = false

    val startOverDataFetchPublishSubject = PublishSubject.create<Boolean>()
    val selectedNavigationItem = ObservableValue<SelectedNavigationItem>()

    var currentSectionItem = ObservableValue<SelectedNavigationItem>()

    val INITIAL_LAUNCH = "key_initial_launch"

    var returnToHomeTime = Long.MAX_VALUE
}
