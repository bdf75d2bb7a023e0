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
 * The callbacks of a test run, called by the engine as each task and stage starts, progresses,
 * finishes or fails. The Binary forms carry the engine's JSON.
 */
interface TestHandler {
    fun onTestStarted(taskController: TaskManagerController?)

    fun onLatencyProgressUpdated(result: LatencyResult, progressPercentage: Float)

    fun onLatencyFinished(taskController: TaskManagerController?, result: LatencyResult)

    fun onPacketlossFinished(taskController: TaskManagerController?, result: PacketlossResult)

    fun onDownloadProgressUpdated(result: TransferResult, progressPercentage: Float)

    fun onDownloadFinished(taskController: TaskManagerController?, result: TransferResult)

    fun onUploadProgressUpdated(result: TransferResult, progressPercentage: Float)

    fun onUploadFinished(taskController: TaskManagerController?, result: TransferResult)

    fun onTestFinishedBinary(json: ByteBuffer)

    fun onTestCanceled()

    fun onTestFailedBinary(error: ByteBuffer, json: ByteBuffer)

    fun onResultUploadFinishedBinary(json: ByteBuffer)

    fun onTracerouteStarted(taskController: TaskManagerController?, host: String, ip: String)

    fun onTracerouteFinishedBinary(taskController: TaskManagerController?, host: String, tracerouteJson: ByteBuffer)

    fun onTracerouteHopBinary(host: String, hopJson: ByteBuffer)

    fun onTracerouteFailedBinary(error: ByteBuffer, host: String, tracerouteJson: ByteBuffer)

    fun onTracerouteCanceled(host: String)

    fun onDeviceStateCaptureFinishedBinary(data: ByteBuffer)

    fun onDeviceStateCaptureFailedBinary(error: ByteBuffer)

    fun onThroughputTaskStarted(taskController: TaskManagerController?, remoteIp: String, localIp: String)

    fun onThroughputStageStarted(taskController: TaskManagerController?, stage: ThroughputStage)

    fun onThroughputTaskFinished(taskController: TaskManagerController?, result: ThroughputResult)

    fun onThroughputStageFinished(taskController: TaskManagerController?, stage: ThroughputStage)

    fun onThroughputStageFailed(error: ByteBuffer, stage: ThroughputStage, json: ByteBuffer)

    fun onVideoTestUpdate(state: VideoTestState)

    fun onVideoTestStarted()

    fun onVideoTestComplete(result: VideoSuiteResult?)

    fun onVideoTestFailed(error: VideoTestError, result: VideoSuiteResult?)

    fun onVideoTestCancelled(result: VideoSuiteResult?)
}
