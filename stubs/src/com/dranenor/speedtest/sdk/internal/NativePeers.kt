// Stand-in for the engine's side of its JNI peers (the interfaces libSpeedtestSDK.so calls into,
// and the values it passes): the members the SDK's Android classes implement or read.
package com.dranenor.speedtest.sdk.internal

import com.dranenor.speedtest.sdk.config.CoverageTriggerConfig
import com.dranenor.speedtest.sdk.config.ValidatedConfig
import com.dranenor.speedtest.sdk.model.ConnectionType
import java.nio.ByteBuffer

/** What the engine is told about the lifecycle of its background tasks. */
interface SpeedtestSdkCallback {
    fun onTaskStarted(name: String)

    fun onTaskCancelled(name: String)

    fun onTaskFinished(name: String)
}

/** Where in a test the engine asks for device information. */
enum class DeviceInfoCollectionState {
    START,
    END,
    DOWNLOADSTART,
    DOWNLOADEND,
    UPLOADSTART,
    UPLOADEND
}

/** What started a background capture. */
enum class TriggerCause {
    NETWORK,
    PERIODIC,
    DISTANCE
}

/** The device information the engine asks for during a test. */
interface DeviceInfo {
    fun addDeviceIpInfo(ip: String, externalIp: String, collectionState: DeviceInfoCollectionState)

    fun addDeviceStateHandler(handler: DeviceStateChangeHandler?)

    fun removeDeviceStateHandler(handler: DeviceStateChangeHandler?)

    fun requestDeviceInfo(handler: DeviceInfoHandler?, state: DeviceInfoCollectionState, isBackground: Boolean)

    fun clear()
}

/** The engine's receiver of requested device information. */
interface DeviceInfoHandler {
    fun onDeviceStartEndReceived(json: ByteBuffer, state: DeviceInfoCollectionState)

    fun onDeviceMidStateReceived(json: ByteBuffer, state: DeviceInfoCollectionState)
}

/** The engine's receiver of location and network changes. */
interface DeviceStateChangeHandler {
    fun onLocationChangedBinary(location: ByteBuffer)

    fun onNetworkStateChanged(connectionType: ConnectionType)
}

/** The background capture the engine starts on a trigger. */
interface NativeCaptureDeviceTask {
    fun captureState(callback: NativeCaptureDeviceCallback?, triggerType: TriggerCause, configName: String, isBackground: Boolean)

    fun cancel()

    fun onConfigUpdate(coverageTriggerConfig: CoverageTriggerConfig)
}

/** The engine's receiver of a capture's outcome. */
interface NativeCaptureDeviceCallback {
    fun onCaptureComplete(json: ByteBuffer)

    fun onCaptureFailed(error: ByteBuffer)
}

/** The settings the engine keeps through the app. */
interface NativePersistenceManager

/** The scheduling of the engine's background work. */
interface NativeBackgroundService {
    fun start()

    fun stop()

    fun setConfig(config: ValidatedConfig?)
}

/** The engine's receiver of a video test's outcome and updates; reports are UTF-8 JSON. */
interface VideoTestHandler {
    fun onVideoTestStart()

    fun onVideoTestUpdate(state: com.dranenor.speedtest.sdk.video.VideoTestState?)

    fun onVideoTestComplete(result: com.dranenor.speedtest.sdk.video.VideoSuiteResult?, report: ByteBuffer?)

    fun onVideoTestFailed(
        error: com.dranenor.speedtest.sdk.video.VideoTestError,
        result: com.dranenor.speedtest.sdk.video.VideoSuiteResult?,
        report: ByteBuffer?
    )

    fun onVideoTestCancelled(result: com.dranenor.speedtest.sdk.video.VideoSuiteResult?, report: ByteBuffer?)
}
