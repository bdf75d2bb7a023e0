/*
 * Bundles a reinit state subject, an optional coroutine Job and a last-set timestamp.
 */
package com.velbelix.api.presentation

import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Job

class AppReinitPresentationData {
    val appReinitStatePublishSubject = PublishSubject.create<Boolean>()
    var appReinitJob: Job? = null
    var lastSetTimestamp: Long = 0
}
