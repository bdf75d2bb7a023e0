/*
 * Broadcasts recording options mode changes to subscribers present when each value is emitted.
 */
package com.velbelix.api.presentation

import io.reactivex.subjects.PublishSubject

class LiveGuideRecordingOptionsPresentationData {
    val recordingOptionsModeSubject: PublishSubject<RecordingOptionsMode> = PublishSubject.create()
}
