/*
 * Turns each video test event into a call on an optional handler. Cancelled, failed and completed
 * events also carry the converted suite result and a report serialized by the controller. A null
 * handler makes every branch a no-op. Because the calls use ?., no arguments are evaluated then,
 * so serializeVideoReport is never called.
 */
package com.dranenor.speedtest.sdk.video

import app.core.UnknownState
import app.core.VideoTestCancelledEvent
import app.core.VideoTestCompletedEvent
import app.core.VideoTestEvent
import app.core.VideoTestFailedEvent
import com.dranenor.speedtest.sdk.internal.VideoTestHandler

internal class VideoTestEventForwarder(
        private val handler: VideoTestHandler?,
        private val controller: VideoTestControllerImpl
) : Function1<Any?, Unit> {
    override fun invoke(event: Any?) {
        // A null event passes this nullable cast and falls to else; a non-null value of another
        // type throws ClassCastException.
        when (val videoEvent = event as VideoTestEvent?) {
            is UnknownState -> handler?.onVideoTestStart()
            is VideoTestCancelledEvent -> handler?.onVideoTestCancelled(
                    videoEvent.destination.suiteResult?.toSdkVideoSuiteResult(),
                    controller.serializeVideoReport(videoEvent.destination.report))
            is VideoTestFailedEvent -> handler?.onVideoTestFailed(
                    videoEvent.error.toSdkError(),
                    videoEvent.outcome.suiteResult?.toSdkVideoSuiteResult(),
                    controller.serializeVideoReport(videoEvent.outcome.report))
            is VideoTestCompletedEvent -> handler?.onVideoTestComplete(
                    videoEvent.destination.suiteResult?.toSdkVideoSuiteResult(),
                    controller.serializeVideoReport(videoEvent.destination.report))
            else -> Unit
        }
    }
}
