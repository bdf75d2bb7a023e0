/*
 * Publishes Boolean signals about resuming stream playback to current subscribers.
 */
package com.velbelix.api.presentation

import io.reactivex.subjects.PublishSubject

class LiveTvMonitorPresentationData {
    val resumeStreamPlayback: PublishSubject<Boolean> = PublishSubject.create()
}
