/*
 * Runs a download-only throughput test through the speed test SDK on a Wi-Fi connection and turns
 * the outcome into a ThroughputEvent. startTest initializes the shared SDK on the main looper,
 * then validates a config listing only a config-load task and a download task; the validation
 * callback creates and starts a TaskManager driven by ContinuationTestHandler. That handler
 * advances stages, measures received bytes from usage samples, sends the event and completes the
 * stage that startTest is blocked on. shouldContinueTest and taskManager are shared between the
 * waiting thread and SDK callbacks, and cancelTests clears both before completing the stage.
 */
package com.velbelix.cm.analytics.qos

import android.app.Application
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.annotation.WorkerThread
import com.dranenor.speedtest.sdk.ConfigHandlerBase
import com.dranenor.speedtest.sdk.MainThreadConfigHandler
import com.dranenor.speedtest.sdk.SpeedtestResult
import com.dranenor.speedtest.sdk.SpeedtestSDK
import com.dranenor.speedtest.sdk.TaskManager
import com.dranenor.speedtest.sdk.config.Config
import com.dranenor.speedtest.sdk.config.Task
import com.dranenor.speedtest.sdk.config.ValidatedConfig
import com.dranenor.speedtest.sdk.handler.MainThreadTestHandler
import com.dranenor.speedtest.sdk.handler.TaskManagerController
import com.dranenor.speedtest.sdk.handler.TestHandlerBase
import com.dranenor.speedtest.sdk.model.LatencyResult
import com.dranenor.speedtest.sdk.model.ServerSelection
import com.dranenor.speedtest.sdk.model.ThroughputStage
import com.dranenor.speedtest.sdk.model.TransferResult
import com.dranenor.speedtest.sdk.result.DranenorError
import com.dranenor.speedtest.sdk.result.Traceroute
import com.velbelix.cm.analytics.AirlyticsSDK
import com.velbelix.cm.analytics.event.ErrorEvent
import com.velbelix.cm.analytics.event.ThroughputEvent
import com.velbelix.cm.analytics.model.WifiSession
import com.velbelix.cm.analytics.usage.UsageSample
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs a download-only Dranenor test on Wi-Fi and reports it as a ThroughputEvent. startTest blocks
 * its caller until completeStage is called or five minutes pass.
 */
class DranenorSpeedAlgorithm : SpeedAlgorithmInterface {

    companion object {
        private val TAG = DranenorSpeedAlgorithm::class.java.simpleName

        /**
         * Upper bound passed to hasStageCompleted in startTest: 5 * 60 * 1000 = 300,000 ms.
         */
        private const val FIVE_MINUTES_MS = 5 * 60 * 1000
        private const val MS_PER_SEC = 1000
        /**
         * Shared by all instances and set only on the main thread. A failed init leaves it null,
         * so a later initDranenor call tries again.
         */
        private var speedtestSDK: SpeedtestSDK? = null
        /**
         * Name given to Config.newConfig in dranenorShortTest; the tasks of that config are
         * replaced there.
         */
        const val testConfigCITestStableStop = "SampleDranenorCiTestStableStop"
        const val ERROR_TAG = "Initialization exception"
        /**
         * Multiplier applied to the SDK's download speed in kbps before it is stored in
         * ThroughputCallable.Result, e.g. 2,000 kbps becomes 2,048,000.
         */
        const val ONE_K_BITES = 1024

        /**
         * Synchronized on the companion, but only the null check and the post run under the lock;
         * the SDK field is assigned later, on the main thread.
         */
        @Synchronized
        private fun initDranenor(application: Application?, onInit: Runnable) {
            Log.d(TAG, "initDranenor called")
            // Without an Application nothing is initialized and onInit never runs, so startTest's
            // wait ends only by its timeout.
            if (application == null) {
                ErrorEvent.w(ERROR_TAG, "No application to initialize dranenor")
                return
            }
            // When the SDK already exists, onInit runs at once on the calling thread, which in
            // startTest is the worker thread, still holding this lock.
            if (speedtestSDK != null) {
                onInit.run()
                return
            }
            val mainLooper: Looper? = Looper.getMainLooper()
            if (mainLooper != null) {
                // Initialization is posted to the main looper, so this call returns before the SDK
                // exists and the caller waits on the stage instead.
                Handler(mainLooper).post {
                    // A throwing initSDK leaves the field null, so onInit is skipped and the next
                    // call posts a new attempt.
                    speedtestSDK = try {
                        Log.d(TAG, "initializaing SDK")
                        // The API key depends on the host app's package
                        if (application.packageName.equals("com.velbelix.cm.analytics", true)) {
                            SpeedtestSDK.initSDK(application, "DRANENOR_API_KEY_DEFAULT")
                        } else if (application.packageName.equals("com.velbelix.cm.headless", true) || application.packageName.equals("com.velbelix.cm", true)) {
                            SpeedtestSDK.initSDK(application, "DRANENOR_API_KEY_CM")
                        } else {
                            SpeedtestSDK.initSDK(application, "DRANENOR_API_KEY_DEFAULT")
                        }
                    } catch (e: Throwable) {
                        Log.e(TAG, "initializaing SDK", e)
                        ErrorEvent.e(ERROR_TAG, "failed to initialize dranenor", e)
                        null
                    }
                    if (speedtestSDK != null) {
                        // After a fresh init, onInit runs on an IO coroutine rather than on the
                        // main thread that performed the init.
                        CoroutineScope(Dispatchers.IO).launch {
                            onInit.run()
                        }
                    }
                }
            }
        }
    }

    /**
     * Per-instance reference to the SDK singleton, refreshed at the start of each short test and
     * used by the config callback to create the TaskManager.
     */
    private var speedTestSDK: SpeedtestSDK? = null
    /**
     * Set only by the config callback and cleared by cancelTests; stage callbacks use it to
     * advance the run.
     */
    @Volatile
    private var taskManager: TaskManager? = null

    /**
     * True from startTest until cancelTests; callbacks arriving after a cancel check it and do
     * nothing, so a late result is neither sent nor completes the stage a second time.
     */
    @Volatile
    private var shouldContinueTest = false

    /**
     * Can run on the worker thread after a timeout or from the SDK's failure callback. The flag is
     * cleared first so in-flight callbacks stop acting, then the TaskManager is cancelled and
     * dropped, and finally the waiting startTest is released.
     */
    @Synchronized
    private fun cancelTests(context: ThroughputContext) {
        shouldContinueTest = false
        taskManager?.cancel()
        taskManager = null
        context.completeStage()
    }

    private fun dranenorShortTest(wifiInfo: WifiInfo, throughputContext: ThroughputContext, isSpeedBoosted: String) {

        Log.d(TAG, "test started, dranenorShortTest")
        speedTestSDK = SpeedtestSDK.getInstance()


        // The fetched config's tasks are overridden so that only a CONFIGLOAD stage and a DOWNLOAD
        // stage are listed.
        var config: Config? = Config.newConfig(testConfigCITestStableStop)

        config?.setTasks(arrayListOf<Task>(
                Task.newCustomThroughputTask(hashSetOf(ThroughputStage.CONFIGLOAD)),
                Task.newCustomThroughputTask(hashSetOf(ThroughputStage.DOWNLOAD))
        ))

        val handler: ConfigHandlerBase = object : ConfigHandlerBase() {
            override fun onConfigFetchFinished(validatedConfig: ValidatedConfig?) {
                // The null check keeps a repeated fetch callback from creating a second
                // TaskManager, and the flag stops a run from starting after cancelTests.
                if (taskManager == null && shouldContinueTest) {
                    taskManager = speedTestSDK?.newTaskManager(
                            MainThreadTestHandler(ContinuationTestHandler(wifiInfo, throughputContext, isSpeedBoosted)),
                            validatedConfig
                    )
                    taskManager?.start()
                }
            }

            // Fetch and selection failures are only logged; none of them completes the stage, so
            // startTest keeps waiting until its five-minute limit.
            override fun onConfigFetchFailedBinary(error: ByteBuffer) {
                // The error body is decoded as UTF-8 text only for the log line.
                var charset = Charset.forName("UTF-8")
                val binary :String = charset.decode(error).toString()
                super.onConfigFetchFailedBinary(error)
                Log.d(TAG,"onConfigFetchFailedBinary " + binary.toString())

            }

            override fun onConfigFetchFailed(error: DranenorError) {
                super.onConfigFetchFailed(error)
                Log.d(TAG,"onConfigFetchFailed" + error.toJson().toString())

            }

            override fun onSelectionFailed(result: ArrayList<ServerSelection>) {
                super.onSelectionFailed(result)
                Log.d(TAG,"onSelectionFailed "+ result)
            }
        }

        // The outcome reaches the handler above through its callbacks rather than through a return
        // value.
        ValidatedConfig.validate(config, MainThreadConfigHandler(handler))
    }

    @WorkerThread
    @Throws(IOException::class)
    override fun startTest(context: ThroughputContext) {
        try {
            Log.d(TAG, "startTest called")

            // Set before init so that the config and stage callbacks of this run are allowed to
            // proceed.
            shouldContinueTest = true
            // A missing value, or a null from optString, falls back to "Unknown".
            var isSpeedBoosted = context.optString("isBoosted", "Unknown") ?: "Unknown"
            val configuration = (context.analytics as AirlyticsSDK).getConfiguration()
            val wifiInfo = context.wifiInfo
            // With no Wi-Fi info, or with Wi-Fi throughput disabled, no test runs and cancelTests
            // completes the stage at once.
            if (wifiInfo != null && configuration.isWifiThroughputEnabled) {
                // The safe cast yields null when the context is not an Application, and
                // initDranenor then reports an error and returns without running onInit.
                initDranenor((context.analytics as AirlyticsSDK).getApplicationContext() as? Application) {
                    try {
                        dranenorShortTest(
                                wifiInfo,
                                context,
                                isSpeedBoosted)

                    } catch (e: Throwable) {
                        // An exception while building or validating the config cancels the run,
                        // and completing the stage lets the waiting call return early.
                        cancelTests(context)
                        ErrorEvent.e(ERROR_TAG, "failed to run dranenor", e)
                    }
                }
                // Blocks for up to 300,000 ms; when this returns false, the run is cancelled and a
                // timeout is reported.
                if (!context.hasStageCompleted(FIVE_MINUTES_MS.toLong())) {
                    cancelTests(context)
                    ErrorEvent.a("Qos aborted", "Timed out waiting for throughput test", "")
                }
            } else {
                cancelTests(context)
            }
        } catch (e: InterruptedException) {
            // An interrupt while waiting cancels the run and completes the stage instead of
            // propagating.
            cancelTests(context)
        }
    }

    inner class ContinuationTestHandler(val wifiInfo: WifiInfo, private val throughputContext: ThroughputContext, private val isSpeedBoosted: String) : TestHandlerBase() {

        /**
         * Fixed at construction from the session type; anything other than a WifiSession,
         * including a null session, counts as cellular.
         */
        private val transportType = if (throughputContext.session is WifiSession) NetworkCapabilities.TRANSPORT_WIFI else NetworkCapabilities.TRANSPORT_CELLULAR
        /**
         * Taken when the handler is built in the config callback, so the byte count spans from
         * that point to onTestFinished.
         */
        private val startSample = throughputContext.usageSampleProvider.sample

        override fun onTestFinished(speedtestResult: SpeedtestResult) {
            super.onTestFinished(speedtestResult)
            if (!shouldContinueTest) {
                return
            }
            val endSample = throughputContext.usageSampleProvider.sample
            var totalBytes: Long? = null
            // If either sample is NULL_USAGE_SAMPLE, totalBytes stays null and the result carries
            // null.
            if (startSample != UsageSample.NULL_USAGE_SAMPLE && endSample != UsageSample.NULL_USAGE_SAMPLE) {
                val usage = endSample.minus(startSample)
                val networkUsage = if (transportType == NetworkCapabilities.TRANSPORT_WIFI) usage.wifiUsage else usage.mobileUsage
                // Only received bytes on the transport that matches the session are counted.
                totalBytes = networkUsage.rx
            }
            val result = speedtestResult.result
            var throughputEvent: ThroughputEvent? = null
            var session = throughputContext.session
            // With no session, throughputEvent stays null, and that null is what sendEvent
            // receives.
            session?.let {
                // Speed is kbps times 1024 and duration is microseconds divided by 1000, e.g.
                // 2,000 kbps over 3,500,000 µs gives 2,048,000 and 3,500 ms; missing download
                // values become 0.
                throughputEvent = ThroughputEvent(
                        session,
                        ThroughputCallable.Result(
                                (result.download?.speedKbps?.toLong())?.times(ONE_K_BITES) ?: 0,
                                (result.download?.durationMicros?.let { it / MS_PER_SEC }) ?: 0,
                                totalBytes,
                                result.download?.bytesTransferred ?: 0
                        ),
                        wifiInfo.linkSpeed,
                        wifiInfo.rssi,
                        "test_O",
                        isSpeedBoosted
                )
            }
            throughputContext.analytics.sendEvent(throughputEvent)
            Log.d(TAG, "SPEED_RESULT ${speedtestResult.result}")
            // Releases startTest's wait; unlike cancelTests, this leaves the flag true.
            throughputContext.completeStage()
        }

        /**
         * Each finished latency or download stage asks the TaskManager for the next stage unless
         * the run was cancelled.
         */
        override fun onLatencyFinished(taskController: TaskManagerController?, result: LatencyResult) {
            super.onLatencyFinished(taskController, result)
            if (shouldContinueTest) taskManager?.startNextStage()
        }

        override fun onDownloadFinished(taskController: TaskManagerController?, result: TransferResult) {
            super.onDownloadFinished(taskController, result)
            if (shouldContinueTest) taskManager?.startNextStage()
        }

        /**
         * A test failure is reported and cancels the run, which completes the stage. Other stage
         * failures only log and do not complete the stage.
         */
        override fun onTestFailed(error: DranenorError, speedtestResult: SpeedtestResult?) {
            super.onTestFailed(error, speedtestResult)
            Log.d(TAG,"onTestFailed "+ error)
            // The flag keeps a failure that arrives after cancellation from being reported again
            // or completing the stage twice.
            if (shouldContinueTest) {
                ErrorEvent.a("Qos aborted", "Throughput test failed", error.toString())
                cancelTests(throughputContext)
            }
        }

        override fun onDeviceStateCaptureFailed(error: DranenorError) {
            super.onDeviceStateCaptureFailed(error)
            Log.d(TAG,"onDeviceStateCaptureFailed "+ error)
        }

        /**
         * Like the other failure hooks around it, this does not cancel the run or complete the
         * stage.
         */
        override fun onThroughputStageFailed(error: DranenorError, stage: ThroughputStage, result: SpeedtestResult?) {
            super.onThroughputStageFailed(error, stage, result)
            Log.d(TAG,"onThroughputStageFailed "+ error)
        }

        override fun onTracerouteFailed(error: DranenorError, host: String, traceroute: Traceroute?) {
            super.onTracerouteFailed(error, host, traceroute)
            Log.d(TAG,"onTracerouteFailed "+ error)
        }
    }
}
