/*
 * Supplies do-nothing defaults for the TestHandler callbacks, so a listener can implement
 * TestHandlerAdapter and override only the events it needs. Each override here has an empty body,
 * so any callback left alone just drops its arguments, including null task controllers and
 * results. Because Kotlin interfaces can carry method bodies, an implementing class can still
 * extend some other superclass while it gets these defaults.
 */
package com.dranenor.speedtest.sdk.handler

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
 * As an interface rather than an abstract class, it can be mixed with other interfaces; a class
 * that overrides none of these methods still compiles but ignores every event listed here.
 */
interface TestHandlerAdapter : TestHandler {
    override fun onTestStarted(taskController: TaskManagerController?) {

    }

    override fun onLatencyProgressUpdated(result: LatencyResult, progressPercentage: Float) { }

    override fun onLatencyFinished(taskController: TaskManagerController?, result: LatencyResult) { }

    override fun onPacketlossFinished(taskController: TaskManagerController?, result: PacketlossResult) {

    }

    override fun onDownloadProgressUpdated(result: TransferResult, progressPercentage: Float) {}

    override fun onDownloadFinished(taskController: TaskManagerController?, result: TransferResult) {}

    override fun onUploadProgressUpdated(result: TransferResult, progressPercentage: Float) {}

    override fun onUploadFinished(taskController: TaskManagerController?, result: TransferResult) {}

    /**
     * The default never reads the buffer, so its position and limit stay as the caller left them.
     */
    override fun onTestFinishedBinary(json: ByteBuffer) {}

    override fun onTestCanceled() {}

    override fun onTestFailedBinary(error: ByteBuffer, json: ByteBuffer) { }

    override fun onResultUploadFinishedBinary(json: ByteBuffer) { }

    override fun onTracerouteStarted(taskController: TaskManagerController?, host: String, ip: String) { }

    override fun onTracerouteFinishedBinary(taskController: TaskManagerController?, host: String, tracerouteJson: ByteBuffer) {}

    override fun onTracerouteHopBinary(host: String, hopJson: ByteBuffer) { }

    override fun onTracerouteFailedBinary(error: ByteBuffer, host: String, tracerouteJson: ByteBuffer) {}

    override fun onTracerouteCanceled(host: String) {}

    override fun onDeviceStateCaptureFinishedBinary(data: ByteBuffer) {}

    override fun onDeviceStateCaptureFailedBinary(error: ByteBuffer) {}

    override fun onThroughputTaskStarted(taskController: TaskManagerController?, remoteIp: String, localIp: String) {}

    /**
     * Stage start and finish are both no-ops by default, so a subclass that pairs them, for
     * example to time a stage, must override both.
     */
    override fun onThroughputStageStarted(taskController: TaskManagerController?, stage: ThroughputStage) {

    }

    override fun onThroughputTaskFinished(taskController: TaskManagerController?, result: ThroughputResult) {}

    override fun onThroughputStageFinished(taskController: TaskManagerController?, stage: ThroughputStage) { }

    override fun onThroughputStageFailed(error: ByteBuffer, stage: ThroughputStage, json: ByteBuffer) {}

    override fun onVideoTestUpdate(state: VideoTestState) {}

    override fun onVideoTestStarted() {}

    /**
     * The video callbacks may get a null result, and the empty defaults never touch it, so a null
     * passes without effect.
     */
    override fun onVideoTestComplete(result: VideoSuiteResult?) {}

    override fun onVideoTestFailed(error: VideoTestError, result: VideoSuiteResult?) {}

    override fun onVideoTestCancelled(result: VideoSuiteResult?) {}
}
