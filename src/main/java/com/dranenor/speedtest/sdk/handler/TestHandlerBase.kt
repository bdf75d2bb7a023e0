/*
 * Turns the serialized callbacks of a speed test run into parsed ones. Each final binary method
 * decodes its ByteBuffer payloads with the matching parse function and forwards the typed objects
 * to an open hook that does nothing by default and is meant to be overridden. When a payload
 * cannot be parsed, ErrorUtil.jsonParseError wraps the RuntimeException in an INTERNAL_ERROR
 * DranenorError. Depending on the callback, that error goes to the same hook, to onTestFailed with
 * a null result, or is appended to the causes of an error that did parse. The remaining overrides
 * only call the adapter's defaults and stay open so subclasses can override them directly.
 */
package com.dranenor.speedtest.sdk.handler

import com.dranenor.speedtest.sdk.BackgroundScanResult
import com.dranenor.speedtest.sdk.SpeedtestResult
import com.dranenor.speedtest.sdk.internal.ErrorUtil
import com.dranenor.speedtest.sdk.model.LatencyResult
import com.dranenor.speedtest.sdk.model.PacketlossResult
import com.dranenor.speedtest.sdk.model.ThroughputResult
import com.dranenor.speedtest.sdk.model.ThroughputStage
import com.dranenor.speedtest.sdk.model.TransferResult
import com.dranenor.speedtest.sdk.result.ErrorType
import com.dranenor.speedtest.sdk.result.DranenorError
import com.dranenor.speedtest.sdk.result.Result
import com.dranenor.speedtest.sdk.result.ResultBackgroundScan
import com.dranenor.speedtest.sdk.result.ResultUpload
import com.dranenor.speedtest.sdk.result.Traceroute
import com.dranenor.speedtest.sdk.result.TracerouteHop
import com.dranenor.speedtest.sdk.video.VideoSuiteResult
import com.dranenor.speedtest.sdk.video.VideoTestError
import com.dranenor.speedtest.sdk.video.VideoTestState

import java.nio.ByteBuffer

import timber.log.Timber

/**
 * A convenience handler that simplifies handling of serialized data. Methods implemented in this
 * class must no be overridden. Instead, methods which take in parsed data should be used. Objects
 * which are not important will *not* be passed to the parsed method. e.g.,
 * [onTestFailed(DranenorError, SpeedtestResult?)][onTestFailed] will have `null` for the second
 * parameter if the serialized [SpeedtestResult] could not be parsed.
 *
 * @see [TestHandler]
 */

abstract class TestHandlerBase : TestHandlerAdapter {
    /**
     * If the error buffer itself cannot be parsed, the hook still fires, but it receives a
     * synthesized INTERNAL_ERROR whose cause is the parse exception instead of the device's own
     * error.
     */
    final override fun onDeviceStateCaptureFailedBinary(error: ByteBuffer) {
        try {
            onDeviceStateCaptureFailed(DranenorError.parse(error))
        } catch (exception: RuntimeException) {
            onDeviceStateCaptureFailed(
                ErrorUtil.jsonParseError(
                    error,
                    DranenorError::class,
                    ErrorType.INTERNAL_ERROR,
                    "InternalError: Failed to parse device state capture failure message.\n" +
                        " The JSON could not be parsed properly. See causes for additional details.",
                    exception
                )
            )
        }
    }

    /**
     * A parse failure here does not reach onDeviceStateCaptureFinished; it is reported through
     * onTestFailed with a null result. The hook call sits inside the try, so a RuntimeException
     * thrown by an override of onDeviceStateCaptureFinished is reported the same way as a bad
     * payload.
     */
    final override fun onDeviceStateCaptureFinishedBinary(data: ByteBuffer) {
        try {
            val rbs = ResultBackgroundScan.parse(data)
            onDeviceStateCaptureFinished(BackgroundScanResult(rbs))
        } catch (exception: RuntimeException) {
            onTestFailed(
                ErrorUtil.jsonParseError(
                    data,
                    ResultBackgroundScan::class,
                    ErrorType.INTERNAL_ERROR,
                    "InternalError: Failed to parse device state capture finished message.\n" +
                        " The JSON could not be parsed properly. See causes for additional details.",
                    exception
                ),
                null
            )
        }
    }

    /**
     * Only delegates to the adapter's implementation. Unlike the binary methods it is not final,
     * so a subclass may override it to receive download completions.
     */
    override fun onDownloadFinished(taskManagerController: TaskManagerController?, result: TransferResult) {
        super.onDownloadFinished(taskManagerController, result)
    }

    override fun onDownloadProgressUpdated(result: TransferResult, progress: Float) {
        super.onDownloadProgressUpdated(result, progress)
    }

    override fun onLatencyFinished(taskManagerController: TaskManagerController?, result: LatencyResult) {
        super.onLatencyFinished(taskManagerController, result)
    }

    override fun onLatencyProgressUpdated(result: LatencyResult, progress: Float) {
        super.onLatencyProgressUpdated(result, progress)
    }

    override fun onPacketlossFinished(taskManagerController: TaskManagerController?, result: PacketlossResult) {
        super.onPacketlossFinished(taskManagerController, result)
    }

    /**
     * For each message onResultUploadFinished gets exactly one non-null argument: the parsed
     * upload with a null error on success, or a null upload with the synthesized parse error on
     * failure.
     */
    final override fun onResultUploadFinishedBinary(json: ByteBuffer) {
        try {
            val result = ResultUpload.parse(json)
            onResultUploadFinished(result, null)
        } catch (parseError: RuntimeException) {
            onResultUploadFinished(
                null,
                ErrorUtil.jsonParseError(
                    json,
                    ResultUpload::class,
                    ErrorType.INTERNAL_ERROR,
                    "InternalError: Failed to parse result upload finished message.\n" +
                        " The JSON could not be parsed properly. See causes for additional details.",
                    parseError
                )
            )
        }
    }

    override fun onTestCanceled() {
        super.onTestCanceled()
    }

    /**
     * The error buffer is parsed first. The result JSON is only looked at once a real DranenorError
     * exists to carry its parse failure.
     */
    final override fun onTestFailedBinary(error: ByteBuffer, json: ByteBuffer) {
        // When the error buffer is unreadable, the synthesized error is reported with a null
        // result and the result JSON is ignored.
        val e = try {
            DranenorError.parse(error)
        } catch (exception: RuntimeException) {
            onTestFailed(
                ErrorUtil.jsonParseError(
                    error,
                    DranenorError::class,
                    ErrorType.INTERNAL_ERROR,
                    "InternalError: Failed to parse test failure message.\n" +
                        " The JSON could not be parsed properly. See causes for additional details.",
                    exception
                ),
                null
            )
            // Leaving here makes sure onTestFailed fires only once for this message and that the
            // result buffer is never parsed.
            return
        }

        try {
            val result = Result.parse(json)
            // This call is inside the try. If an override of onTestFailed throws a
            // RuntimeException, the catch runs and calls onTestFailed a second time, now with the
            // extra cause and a null result.
            onTestFailed(e, SpeedtestResult(result))
        } catch (exception: RuntimeException) {
            val causeError = ErrorUtil.jsonParseError(
                json,
                Result::class,
                ErrorType.INTERNAL_ERROR,
                "InternalError: Failed to parse test result message.\n" +
                    " The JSON could not be parsed properly. See causes for additional details.",
                exception
            )

            // Appends rather than replaces the causes, treating a null array as empty. For
            // example, an error with two causes ends up with three, the last being the result
            // parse failure.
            e.causes = (e.causes ?: arrayOf()) + arrayOf(causeError)
            onTestFailed(e, null)
        }
    }

    /**
     * An unparseable final result is turned into a failure: onTestFinished is skipped and
     * onTestFailed receives the parse error with no result.
     */
    final override fun onTestFinishedBinary(json: ByteBuffer) {
        try {
            val result = Result.parse(json)
            onTestFinished(SpeedtestResult(result))
        } catch (parseError: RuntimeException) {
            onTestFailed(
                ErrorUtil.jsonParseError(
                    json,
                    Result::class,
                    ErrorType.INTERNAL_ERROR,
                    "InternalError: Failed to parse test finished message.\n" +
                        " The JSON could not be parsed properly. See causes for additional details.",
                    parseError
                ),
                null
            )
        }
    }

    override fun onTestStarted(taskManagerController: TaskManagerController?) {
        super.onTestStarted(taskManagerController)
    }

    /**
     * Parsed counterpart of the ByteBuffer overload further down, which calls it just before
     * onTestFailed. The result is null when the result JSON could not be parsed.
     */
    open fun onThroughputStageFailed(error: DranenorError, stage: ThroughputStage, result: SpeedtestResult?) {}

    override fun onThroughputStageFinished(taskManagerController: TaskManagerController?, stage: ThroughputStage) {
        super.onThroughputStageFinished(taskManagerController, stage)
    }

    override fun onThroughputStageStarted(taskManagerController: TaskManagerController?, stage: ThroughputStage) {
        super.onThroughputStageStarted(taskManagerController, stage)
    }

    override fun onThroughputTaskFinished(taskManagerController: TaskManagerController?, result: ThroughputResult) {
        super.onThroughputTaskFinished(taskManagerController, result)
    }

    override fun onThroughputTaskStarted(
        taskManagerController: TaskManagerController?,
        url: String,
        remoteAddress: String
    ) {
        super.onThroughputTaskStarted(taskManagerController, url, remoteAddress)
    }

    override fun onTracerouteCanceled(host: String) {
        super.onTracerouteCanceled(host)
    }

    final override fun onTracerouteFailedBinary(error: ByteBuffer, host: String, tracerouteJson: ByteBuffer) {
        // Unlike onTestFailedBinary, an unreadable error buffer does not stop processing here. The
        // synthesized error takes its place and the traceroute JSON is still parsed.
        val e: DranenorError = try {
            DranenorError.parse(error)
        } catch (exception: RuntimeException) {
            ErrorUtil.jsonParseError(
                error,
                DranenorError::class,
                ErrorType.INTERNAL_ERROR,
                "InternalError: Failed to parse traceroute failure message.\n" +
                    " The JSON could not be parsed properly. See causes for additional details.",
                exception
            )
        }

        // A null traceroute only occurs through the catch branch, which reports and returns
        // itself.
        val traceroute: Traceroute? = try {
            Traceroute.parse(tracerouteJson)
        } catch (ex: RuntimeException) {
            val causeError = ErrorUtil.jsonParseError(
                tracerouteJson,
                Traceroute::class,
                ErrorType.INTERNAL_ERROR,
                "InternalError: Failed to parse partial traceroute result json message.\n" +
                    " The JSON could not be parsed properly. See causes for additional details.",
                ex
            )

            // The traceroute parse failure is added to the causes of the traceroute error, not
            // sent separately, so the hook sees both problems in one error.
            e.causes = (e.causes ?: arrayOf()) + arrayOf(causeError)
            onTracerouteFailed(e, host, null)
            // Returning here keeps onTracerouteFailed from being called a second time.
            return
        }
        onTracerouteFailed(e, host, traceroute)
    }

    final override fun onTracerouteFinishedBinary(
        taskController: TaskManagerController?,
        host: String,
        tracerouteJson: ByteBuffer
    ) {
        try {
            val traceroute = Traceroute.parse(tracerouteJson)
            onTracerouteFinished(taskController, host, traceroute)
        } catch (exception: RuntimeException) {
            // A finished traceroute that cannot be parsed is reported as a test failure with a
            // null result rather than through onTracerouteFailed, so the host is not passed on.
            onTestFailed(
                ErrorUtil.jsonParseError(
                    tracerouteJson,
                    Traceroute::class,
                    ErrorType.INTERNAL_ERROR,
                    "InternalError: Failed to parse traceroute finished message.\n" +
                        " The JSON could not be parsed properly. See causes for additional details.",
                    exception
                ),
                null
            )
        }
    }

    /**
     * Each hop arrives as its own message. A single unparseable hop triggers onTestFailed, and
     * onTracerouteHop is skipped for that hop only.
     */
    final override fun onTracerouteHopBinary(host: String, hopJson: ByteBuffer) {
        try {
            val hop = TracerouteHop.parse(hopJson)
            onTracerouteHop(host, hop)
        } catch (exception: RuntimeException) {
            onTestFailed(
                ErrorUtil.jsonParseError(
                    hopJson,
                    TracerouteHop::class,
                    ErrorType.INTERNAL_ERROR,
                    "InternalError: Failed to parse traceroute hop message.\n" +
                        " The JSON could not be parsed properly. See causes for additional details.",
                    exception
                ),
                null
            )
        }
    }

    override fun onTracerouteStarted(taskManagerController: TaskManagerController?, host: String, ip: String) {
        super.onTracerouteStarted(taskManagerController, host, ip)
    }

    /**
     * Same pass-through as the download callbacks; overriding it is how a subclass receives upload
     * completions.
     */
    override fun onUploadFinished(taskManagerController: TaskManagerController?, result: TransferResult) {
        super.onUploadFinished(taskManagerController, result)
    }

    override fun onUploadProgressUpdated(result: TransferResult, progress: Float) {
        super.onUploadProgressUpdated(result, progress)
    }

    override fun onVideoTestCancelled(result: VideoSuiteResult?) {
        super.onVideoTestCancelled(result)
    }

    override fun onVideoTestComplete(result: VideoSuiteResult?) {
        super.onVideoTestComplete(result)
    }

    override fun onVideoTestFailed(e: VideoTestError, result: VideoSuiteResult?) {
        super.onVideoTestFailed(e, result)
    }

    override fun onVideoTestStarted() {
        super.onVideoTestStarted()
    }

    override fun onVideoTestUpdate(state: VideoTestState) {
        super.onVideoTestUpdate(state)
    }

    /**
     * This final override has no Binary suffix and differs from the open hook of the same name
     * only by its ByteBuffer parameters. Like the traceroute failure path, it continues with a
     * synthesized error when the error buffer is unreadable.
     */
    final override fun onThroughputStageFailed(error: ByteBuffer, stage: ThroughputStage, json: ByteBuffer) {
        val e = try {
            DranenorError.parse(error)
        } catch (exception: RuntimeException) {
            ErrorUtil.jsonParseError(
                error,
                DranenorError::class,
                ErrorType.INTERNAL_ERROR,
                "InternalError: Failed to parse throughput failure message.\n" +
                    " The JSON could not be parsed properly. See causes for additional details.",
                exception
            )
        }

        // Evaluates to null when the result cannot be parsed, after recording the parse failure as
        // an extra cause on the error that both hooks will receive.
        val spdResult = try {
            SpeedtestResult(Result.parse(json))
        } catch (exception: RuntimeException) {
            val causeError = ErrorUtil.jsonParseError(
                json,
                Result::class,
                ErrorType.INTERNAL_ERROR,
                "InternalError: Failed to parse test result message.\n" +
                    " The JSON could not be parsed properly. See causes for additional details.",
                exception
            )
            e.causes = (e.causes ?: arrayOf()) + arrayOf(causeError)
            null
        }

        // The two hooks are guarded separately, so an exception from the stage hook is only logged
        // and onTestFailed still runs afterwards.
        try {
            onThroughputStageFailed(e, stage, spdResult)
        } catch (exception: RuntimeException) {
            Timber.e(exception, "Exception thrown from onThroughputStageFailed callback")
        }

        // onTestFailed always follows the stage hook for a throughput stage failure, with the same
        // error and the same possibly null result.
        try {
            onTestFailed(e, spdResult)
        } catch (exception: RuntimeException) {
            Timber.e(exception, "Exception thrown from onTestFailed callback")
        }
    }

    /**
     * Receives either the device's parsed error or, if that buffer was unreadable, the synthesized
     * parse error.
     */
    open fun onDeviceStateCaptureFailed(error: DranenorError) {}

    open fun onDeviceStateCaptureFinished(result: BackgroundScanResult) {}

    /**
     * The two arguments are never both non-null in the calls shown above.
     */
    open fun onResultUploadFinished(resultUpload: ResultUpload?, error: DranenorError?) {}

    /**
     * Shared sink for failures. Besides real test failures it receives the parse errors of several
     * other callbacks, in which case the result is always null.
     */
    open fun onTestFailed(error: DranenorError, speedtestResult: SpeedtestResult?) {}

    open fun onTestFinished(speedtestResult: SpeedtestResult) {}

    /**
     * The traceroute is null whenever its partial JSON failed to parse; that failure then appears
     * among the error's causes.
     */
    open fun onTracerouteFailed(error: DranenorError, host: String, traceroute: Traceroute?) {}

    /**
     * Called only with a successfully parsed traceroute; parse failures go to onTestFailed
     * instead.
     */
    open fun onTracerouteFinished(taskController: TaskManagerController?, host: String, traceroute: Traceroute) {}

    /**
     * Called once per successfully parsed hop, in the order the binary hop messages arrive.
     */
    open fun onTracerouteHop(host: String, hop: TracerouteHop) {}
}
