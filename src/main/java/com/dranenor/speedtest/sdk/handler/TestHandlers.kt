/*
 * Fans each TestHandler callback out to a fixed, ordered list of handlers, so a caller that
 * accepts only one TestHandler can drive several. Instances come only from the companion factory,
 * which snapshots the given handlers into a read-only list kept for the object's lifetime. Every
 * override forwards its arguments unchanged, in list order, on the calling thread, with nothing
 * buffered, filtered or reordered. An exception thrown by one handler escapes forEach, so handlers
 * after it miss that event.
 */
package com.dranenor.speedtest.sdk.handler

import androidx.annotation.AnyThread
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
 * Container for a collection of [TestHandler]s that emits fired events on all contained
 * [TestHandler]s.
 *
 * This class allows for a collection of [TestHandlers][TestHandler] to be created and passed in as
 * a single [TestHandler] in places where calls must be forwarded to more than one [TestHandler].
 */
@AnyThread
class TestHandlers private constructor(private val handlers: List<TestHandler>) : TestHandler {

    /**
     * The constructor is private, so this factory is the only way to build an instance.
     */
    companion object {
        /**
         * JvmStatic lets Java callers write TestHandlers.of(a, b) without going through Companion.
         * toList copies the vararg array, so later writes to an array spread in from Java do not
         * reach this object. With no arguments every callback does nothing, and a handler passed
         * twice receives each event twice.
         */
        @JvmStatic
        fun of(vararg handlers: TestHandler) = TestHandlers(handlers.toList())
    }

    /**
     * The same ByteBuffer instance goes to every handler. A handler that reads it with relative
     * gets moves its position, so the handlers after it start from where that one stopped.
     */
    override fun onDeviceStateCaptureFailedBinary(error: ByteBuffer) {
        handlers.forEach { it.onDeviceStateCaptureFailedBinary(error) }
    }

    override fun onDeviceStateCaptureFinishedBinary(data: ByteBuffer) {
        handlers.forEach { it.onDeviceStateCaptureFinishedBinary(data) }
    }

    /**
     * A null controller is passed on as null, and no handler is skipped because of it.
     */
    override fun onDownloadFinished(taskController: TaskManagerController?, result: TransferResult) {
        handlers.forEach { it.onDownloadFinished(taskController, result) }
    }

    /**
     * The percentage is forwarded exactly as received, with no range check or rounding.
     */
    override fun onDownloadProgressUpdated(result: TransferResult, progressPercentage: Float) {
        handlers.forEach { it.onDownloadProgressUpdated(result, progressPercentage) }
    }

    override fun onLatencyFinished(taskController: TaskManagerController?, result: LatencyResult) {
        handlers.forEach { it.onLatencyFinished(taskController, result) }
    }

    override fun onLatencyProgressUpdated(result: LatencyResult, progressPercentage: Float) {
        handlers.forEach { it.onLatencyProgressUpdated(result, progressPercentage) }
    }

    override fun onPacketlossFinished(taskController: TaskManagerController?, result: PacketlossResult) {
        handlers.forEach { it.onPacketlossFinished(taskController, result) }
    }

    override fun onResultUploadFinishedBinary(json: ByteBuffer) {
        handlers.forEach { it.onResultUploadFinishedBinary(json) }
    }

    override fun onTestCanceled() {
        handlers.forEach { it.onTestCanceled() }
    }

    /**
     * Both buffers are shared across handlers in the same way as the device-state buffers.
     */
    override fun onTestFailedBinary(error: ByteBuffer, json: ByteBuffer) {
        handlers.forEach { it.onTestFailedBinary(error, json) }
    }

    override fun onTestFinishedBinary(json: ByteBuffer) {
        handlers.forEach { it.onTestFinishedBinary(json) }
    }

    override fun onTestStarted(taskController: TaskManagerController?) {
        handlers.forEach { it.onTestStarted(taskController) }
    }

    /**
     * The error, stage and json arguments keep their order and identity for every handler.
     */
    override fun onThroughputStageFailed(error: ByteBuffer, stage: ThroughputStage, json: ByteBuffer) {
        handlers.forEach { it.onThroughputStageFailed(error, stage, json) }
    }

    override fun onThroughputStageFinished(taskController: TaskManagerController?, stage: ThroughputStage) {
        handlers.forEach { it.onThroughputStageFinished(taskController, stage) }
    }

    override fun onThroughputStageStarted(taskController: TaskManagerController?, stage: ThroughputStage) {
        handlers.forEach { it.onThroughputStageStarted(taskController, stage) }
    }

    override fun onThroughputTaskFinished(taskController: TaskManagerController?, result: ThroughputResult) {
        handlers.forEach { it.onThroughputTaskFinished(taskController, result) }
    }

    /**
     * The IP strings are forwarded exactly as given, with no parsing or validation.
     */
    override fun onThroughputTaskStarted(taskController: TaskManagerController?, remoteIp: String, localIp: String) {
        handlers.forEach { it.onThroughputTaskStarted(taskController, remoteIp, localIp) }
    }

    override fun onTracerouteCanceled(host: String) {
        handlers.forEach { it.onTracerouteCanceled(host) }
    }

    override fun onTracerouteFailedBinary(error: ByteBuffer, host: String, tracerouteJson: ByteBuffer) {
        handlers.forEach { it.onTracerouteFailedBinary(error, host, tracerouteJson) }
    }

    override fun onTracerouteFinishedBinary(taskController: TaskManagerController?, host: String, tracerouteJson: ByteBuffer) {
        handlers.forEach { it.onTracerouteFinishedBinary(taskController, host, tracerouteJson) }
    }

    /**
     * Dispatch is synchronous, so a slow handler delays both the handlers after it and the caller
     * that reports the next hop.
     */
    override fun onTracerouteHopBinary(host: String, hopJson: ByteBuffer) {
        handlers.forEach { it.onTracerouteHopBinary(host, hopJson) }
    }

    override fun onTracerouteStarted(taskController: TaskManagerController?, host: String, ip: String) {
        handlers.forEach { it.onTracerouteStarted(taskController, host, ip) }
    }

    override fun onUploadFinished(taskController: TaskManagerController?, result: TransferResult) {
        handlers.forEach { it.onUploadFinished(taskController, result) }
    }

    override fun onUploadProgressUpdated(result: TransferResult, progressPercentage: Float) {
        handlers.forEach { it.onUploadProgressUpdated(result, progressPercentage) }
    }

    /**
     * A null result stays null for every handler.
     */
    override fun onVideoTestCancelled(result: VideoSuiteResult?) {
        handlers.forEach { it.onVideoTestCancelled(result) }
    }

    override fun onVideoTestComplete(result: VideoSuiteResult?) {
        handlers.forEach { it.onVideoTestComplete(result) }
    }

    override fun onVideoTestFailed(error: VideoTestError, result: VideoSuiteResult?) {
        handlers.forEach { it.onVideoTestFailed(error, result) }
    }

    override fun onVideoTestStarted() {
        handlers.forEach { it.onVideoTestStarted() }
    }

    /**
     * All handlers receive the same state object, so a change one handler makes to it is visible
     * to the handlers after it.
     */
    override fun onVideoTestUpdate(state: VideoTestState) {
        handlers.forEach { it.onVideoTestUpdate(state) }
    }
}
