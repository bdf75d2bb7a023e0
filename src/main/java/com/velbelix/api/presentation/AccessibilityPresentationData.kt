/*
 * Holds the current audio choices and two subjects that push audio and subtitle selection changes
 * to subscribers.
 */
package com.velbelix.api.presentation

import com.velbelix.data.models.accessibility.AccessibilityDataSource
import io.reactivex.subjects.PublishSubject

class AccessibilityPresentationData {
    var audioSelections = listOf<AccessibilityDataSource>()
    val audioUpdateSubject = PublishSubject.create<AccessibilityDataSource>()
    val subtitleUpdateSubject = PublishSubject.create<String>()
}
