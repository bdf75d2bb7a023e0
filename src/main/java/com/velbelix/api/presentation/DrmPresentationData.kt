/*
 * Holds the current DrmSession and PublishSubjects that broadcast session state changes and
 * license keys, one at a time, as lists, or the oldest one.
 */
package com.velbelix.api.presentation

import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.models.DrmSession

import io.reactivex.subjects.PublishSubject

class DrmPresentationData {
    var drmSession: DrmSession? = null
    val drmSessionSubject = PublishSubject.create<PresentationDataState>()
    val drmLicenseKeySubject = PublishSubject.create<String>()
    val drmLicenseKeyListSubject = PublishSubject.create<List<String>>()
    val oldestDrmLicenseKeySubject = PublishSubject.create<String>()
}
