/*
 * Forwards each callback of the TestHandler interface to a wrapped TestHandlerBase, running it on
 * Android's main thread instead of the caller's thread. Every override wraps one delegate call in
 * a Runnable and posts it to a single Handler bound to the main Looper, so the calling thread
 * returns at once and the delegate runs later. All calls share that one Handler, so the delegate
 * sees callbacks in the order they were posted. Arguments are captured by reference, not copied.
 */
package com.dranenor.speedtest.sdk.handler

import android.os.Handler
import android.os.Looper

import com.dranenor.speedtest.sdk.model.LatencyResult
import com.dranenor.speedtest.sdk.model.PacketlossResult
import com.dranenor.speedtest.sdk.model.ThroughputResult
import com.dranenor.speedtest.sdk.model.ThroughputStage
import com.dranenor.speedtest.sdk.model.TransferResult
import com.dranenor.speedtest.sdk.video.VideoSuiteResult
import com.dranenor.speedtest.sdk.video.VideoTestError
import com.dranenor.speedtest.sdk.video.VideoTestState

import java.nio.ByteBuffer

/**
 * A wrapper around `TestHandlerBase` that schedules all callbacks on the main/UI thread.
 */
class MainThreadTestHandler(val delegate: TestHandlerBase) : TestHandler {

    /**
     * Created once at construction from the main Looper, so every post lands on the UI thread's
     * message queue no matter which thread builds this wrapper or calls its callbacks. Using one
     * instance keeps all callbacks in one FIFO queue.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * The buffer is captured, not duplicated, so its position, limit and bytes must stay unchanged
     * until the delegate runs on the main thread. A caller that reuses it after returning would
     * hand the delegate altered data.
     */
    override fun onDeviceStateCaptureFailedBinary(error: ByteBuffer) {
        handler.post {
            delegate.onDeviceStateCaptureFailedBinary(error)
        }
    }

    override fun onDeviceStateCaptureFinishedBinary(data: ByteBuffer) {
        handler.post {
            delegate.onDeviceStateCaptureFinishedBinary(data)
        }
    }

    /**
     * The nullable taskController is forwarded unchanged, so a null here reaches the delegate as
     * null.
     */
    override fun onDownloadFinished(
        taskController: TaskManagerController?,
        result: TransferResult
    ) {
        handler.post {
            delegate.onDownloadFinished(taskController, result)
        }
    }

    /**
     * Each progress update is queued as its own message. Rapid updates are neither merged nor
     * dropped, so the delegate receives every percentage in order, possibly in a burst after the
     * main thread was busy.
     */
    override fun onDownloadProgressUpdated(
        result: TransferResult,
        progressPercentage: Float
    ) {
        handler.post {
            delegate.onDownloadProgressUpdated(result, progressPercentage)
        }
    }

    override fun onLatencyFinished(
        taskController: TaskManagerController?,
        result: LatencyResult
    ) {
        handler.post {
            delegate.onLatencyFinished(taskController, result)
        }
    }

    override fun onLatencyProgressUpdated(result: LatencyResult, progressPercentage: Float) {
        handler.post {
            delegate.onLatencyProgressUpdated(result, progressPercentage)
        }
    }

    override fun onPacketlossFinished(
        taskController: TaskManagerController?,
        result: PacketlossResult
    ) {
        handler.post {
            delegate.onPacketlossFinished(taskController, result)

        }
    }

    override fun onResultUploadFinishedBinary(json: ByteBuffer) {
        handler.post {
            delegate.onResultUploadFinishedBinary(json)
        }
    }

    /**
     * Posting this does not remove callbacks already queued, so progress or result messages posted
     * before cancellation still reach the delegate first.
     */
    override fun onTestCanceled() {
        handler.post {
            delegate.onTestCanceled()
        }
    }

    /**
     * Both buffers are forwarded as the same references, so the rule that their contents must stay
     * unchanged applies to error and json alike.
     */
    override fun onTestFailedBinary(error: ByteBuffer, json: ByteBuffer) {
        handler.post {
            delegate.onTestFailedBinary(error, json)
        }
    }

    override fun onTestFinishedBinary(json: ByteBuffer) {
        handler.post {
            delegate.onTestFinishedBinary(json)
        }
    }

    override fun onTestStarted(taskController: TaskManagerController?) {
        handler.post {
            delegate.onTestStarted(taskController)
        }
    }

    override fun onThroughputStageFailed(
        error: ByteBuffer,
        stage: ThroughputStage,
        json: ByteBuffer
    ) {
        handler.post {
            delegate.onThroughputStageFailed(error, stage, json)
        }
    }

    override fun onThroughputStageFinished(
        taskController: TaskManagerController?,
        stage: ThroughputStage
    ) {
        handler.post {
            delegate.onThroughputStageFinished(taskController, stage)
        }
    }

    override fun onThroughputStageStarted(
        taskController: TaskManagerController?,
        stage: ThroughputStage
    ) {
        handler.post {
            delegate.onThroughputStageStarted(taskController, stage)
        }
    }

    override fun onThroughputTaskFinished(
        taskController: TaskManagerController?,
        result: ThroughputResult
    ) {
        handler.post {
            delegate.onThroughputTaskFinished(taskController, result)
        }
    }

    /**
     * The IP strings are passed straight through; nothing here parses or validates them.
     */
    override fun onThroughputTaskStarted(
        taskController: TaskManagerController?,
        remoteIp: String,
        localIp: String
    ) {
        handler.post {
            delegate.onThroughputTaskStarted(taskController, remoteIp, localIp)
        }
    }

    /**
     * The named argument host=host binds to the same parameter a positional call would.
     */
    override fun onTracerouteCanceled(host: String) {
        handler.post {
            delegate.onTracerouteCanceled(host=host)
        }
    }

    override fun onTracerouteFailedBinary(
        error: ByteBuffer,
        host: String,
        tracerouteJson: ByteBuffer
    ) {
        handler.post {
            delegate.onTracerouteFailedBinary(error, host, tracerouteJson)
        }
    }

    override fun onTracerouteFinishedBinary(
        taskController: TaskManagerController?,
        host: String,
        tracerouteJson: ByteBuffer
    ) {
        handler.post {
            delegate.onTracerouteFinishedBinary(taskController, host, tracerouteJson)
        }
    }

    /**
     * Hop callbacks are posted in arrival order, so the delegate sees hops in the sequence they
     * were reported, interleaved with any other callbacks posted meanwhile.
     */
    override fun onTracerouteHopBinary(host: String, hopJson: ByteBuffer) {
        handler.post {
            delegate.onTracerouteHopBinary(host, hopJson)
        }
    }

    override fun onTracerouteStarted(
        taskController: TaskManagerController?,
        host: String,
        ip: String
    ) {
        handler.post {
            delegate.onTracerouteStarted(taskController, host, ip)
        }
    }

    override fun onUploadFinished(
        taskController: TaskManagerController?,
        result: TransferResult
    ) {
        handler.post {
            delegate.onUploadFinished(taskController, result)
        }
    }

    /**
     * As with download progress, every upload update is delivered separately and in order.
     */
    override fun onUploadProgressUpdated(result: TransferResult, progressPercentage: Float) {
        handler.post {
            delegate.onUploadProgressUpdated(result, progressPercentage)
        }
    }

    /**
     * Even when this is called on the main thread, the delegate call is deferred to a later loop
     * iteration rather than run synchronously.
     */
    override fun onVideoTestStarted() {
        handler.post {
            delegate.onVideoTestStarted()
        }
    }

    override fun onVideoTestUpdate(state: VideoTestState) {
        handler.post {
            delegate.onVideoTestUpdate(state)
        }
    }

    /**
     * A null result is forwarded as null; this wrapper adds no default.
     */
    override fun onVideoTestComplete(result: VideoSuiteResult?) {
        handler.post {
            delegate.onVideoTestComplete(result)
        }
    }

    override fun onVideoTestCancelled(result: VideoSuiteResult?) {
        handler.post {
            delegate.onVideoTestCancelled(result)
        }
    }

    /**
     * The error and the nullable result travel together in one posted message, so the delegate
     * receives them in a single call.
     */
    override fun onVideoTestFailed(error: VideoTestError, result: VideoSuiteResult?) {
       handler.post {
           delegate.onVideoTestFailed(error, result)
       }
    }

}
