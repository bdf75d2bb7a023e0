/*
 * Maps each video test event to its progress from the controller as an observable, or to one that
 * never emits.
 */
package com.dranenor.speedtest.sdk.video

import app.core.VideoTestEvent

internal class VideoTestProgressMapper(
        private val controller: VideoTestControllerImpl
) : Function1<Any?, Any?> {
    override fun invoke(event: Any?): Any? =
            with(controller) {
                // Non-null cast: a null event throws here.
                progressOrNull(event as VideoTestEvent)
                        .toObservableOrNever()
            }
}
