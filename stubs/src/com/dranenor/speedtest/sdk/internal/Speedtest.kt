// Stand-in for the speed-test engine (libSpeedtestSDK.so and its JNI class Speedtest), which
// can't be had. It holds what the SDK hands it and always refuses the API key: the licence server
// it would ask is not rebuilt, so every key counts as invalid credentials and nothing that needs
// a licensed engine (tests, background jobs, result fetches, config validation) ever runs.
package com.dranenor.speedtest.sdk.internal

import com.dranenor.speedtest.sdk.ResultFetchHandlerImpl
import com.dranenor.speedtest.sdk.TaskManager
import com.dranenor.speedtest.sdk.TaskManagerCreateStatus
import com.dranenor.speedtest.sdk.config.ConfigHandler
import com.dranenor.speedtest.sdk.config.ValidatedConfig
import com.dranenor.speedtest.sdk.handler.LogHandler
import com.dranenor.speedtest.sdk.handler.TestHandler
import com.dranenor.speedtest.sdk.result.DranenorError
import com.dranenor.speedtest.sdk.result.ErrorType
import java.util.concurrent.CopyOnWriteArrayList

class Speedtest private constructor() {
    private val lifecycleCallbacks = CopyOnWriteArrayList<SpeedtestSdkCallback>()

    @Volatile
    private var logHandler: LogHandler? = null

    /** Always refuses: the key can't be checked with the licence server, so it is invalid. */
    fun initSDK(apiKey: String) {
        log("initSDK: the API key was refused")
        throw SecurityException(refusal(ErrorType.CONFIG_INVALID_CREDENTIALS).toJsonString())
    }

    @Deprecated("The engine's peers are handed over once, after initSDK accepted the key")
    fun initNativeComponents(
        deviceInfo: DeviceInfo?,
        okHttpRequestFactory: Any?,
        nativeThreadFactoryPooled: Any?,
        configParameterCollector: Any?,
        nativePersistenceManager: NativePersistenceManager?,
        nativeCaptureDeviceTask: NativeCaptureDeviceTask?,
        nativeBackgroundService: NativeBackgroundService?,
        nativeReportQueueManager: Any?,
        videoTestController: Any?,
        periodicNotifier: Any?
    ) {
        throw IllegalStateException("initNativeComponents before an accepted API key")
    }

    fun startBackgroundJobs() {
        throw IllegalStateException("startBackgroundJobs before an accepted API key")
    }

    fun newTaskManager(
        testHandler: TestHandler?,
        config: ValidatedConfig?,
        autoAdvance: Boolean,
        startTestsOnRefetch: Boolean
    ): TaskManagerCreateStatus? = object : TaskManagerCreateStatus {
        // No task runs without an accepted key, so no task manager is made.
        override val taskManager: TaskManager? = null
    }

    fun validateConfig(handler: ConfigHandler) {
        handler.onConfigFetchStarted()
        handler.onConfigFetchFailedBinary(refusal(ErrorType.CONFIG_INVALID_CREDENTIALS).toJson())
    }

    fun fetchResult(resultGuid: String, resultKey: String, handler: ResultFetchHandlerImpl) {
        handler.onResultFetchFailedBinary(refusal(ErrorType.RESULT_FETCH_INVALID_API_KEY).toJson())
    }

    fun stopAllTaskManagers() {
        // None is ever started.
    }

    fun addLifecycleCallback(callback: SpeedtestSdkCallback) {
        lifecycleCallbacks.addIfAbsent(callback)
    }

    fun removeLifecycleCallback(callback: SpeedtestSdkCallback) {
        lifecycleCallbacks.remove(callback)
    }

    fun setLogHandler(handler: LogHandler?) {
        logHandler = handler
    }

    fun terminate() {
        lifecycleCallbacks.clear()
        logHandler = null
    }

    private fun log(message: String) {
        logHandler?.log(android.util.Log.WARN, message)
    }

    private fun refusal(type: ErrorType) = DranenorError(401L, type, "Invalid credentials: the API key was refused")

    companion object {
        private val instance = Speedtest()

        @JvmStatic
        fun getInstance(): Speedtest? = instance
    }
}
