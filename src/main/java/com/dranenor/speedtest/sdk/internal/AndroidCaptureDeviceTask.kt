/*
 * Runs one background signal-scan capture for a native caller. captureState refuses to start while
 * a report is being built or when reporting is disabled; otherwise it registers two listeners and
 * asks BGReportManager to build a report for the trigger cause. ReportBuildingDoneMonitor receives
 * the finished report, adds app and SDK data, tags the config section and passes the JSON bytes to
 * the callback. ReportBuildingStatusChangedMonitor starts a 40-second timer when building stops,
 * and fails the capture if no report arrives first. didReportFinish makes the timer skip a capture
 * that is already settled, and the timer unregisters the done listener so a late report is
 * ignored.
 */
package com.dranenor.speedtest.sdk.internal

import app.core.AppVersionManager
import app.core.ReportCallback
import app.core.SettingsDbShim
import app.core.StatusSource
import android.content.Context
import android.util.Log
import com.dranenor.speedtest.sdk.config.CoverageTriggerConfig
import com.dranenor.speedtest.sdk.result.AppData
import com.dranenor.speedtest.sdk.result.ErrorType
import com.dranenor.speedtest.sdk.result.DranenorError
import com.dranenor.speedtest.sdk.result.SDKInfo
import com.dranenor.speedtestengine.reporting.ReportDenyList
import com.dranenor.speedtestengine.reporting.bgreports.BGReportConfig
import com.dranenor.speedtestengine.reporting.bgreports.BGReportManager
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.contentOrNull
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class AndroidCaptureDeviceTask(
    private val bgrManager: BGReportManager,
    private val settingsDb: SettingsDbShim,
    private val significantMotionMonitor: StatusSource, // TODO: This should be removed as nobody needs it
    private val reportManager: NotifyingReportManager,
    private val nativeReportQueueManager: NativeReportQueueManagerImpl,
    private val failedPartialConfigProviderImpl: FailedPartialConfigProviderImpl,
    private val context: Context,
    private val appVersionManager: AppVersionManager,
    private val sdkVersionDataSource: SdkVersionDataSource,
    private val reportDenyList: ReportDenyList
) : NativeCaptureDeviceTask {

    val TAG: String = "AndroidCaptureDevice"
    /**
     * Number of seconds to wait, after building stops, for the finished report before the capture
     * is failed.
     */
    val kMaxTimeoutSeconds: Long = 40
    private var reportFinishDisposable: Disposable? = null
    /**
     * Reference to the native callback.
     */
    private var mCallback: NativeCaptureDeviceCallback? = null
    /**
     * These hold the listeners registered for the current capture; each monitor compares itself
     * with them and ignores callbacks once it has been replaced or unregistered.
     */
    private var mCurrentReportBuildingDoneStatusListener: NotifyingReportManager.ReportAddedListener? = null
    private var mCurrentReportBuildingStatusChangedListener: BGReportManager.ReportBuildingListener? = null
    private var mConfigName: String? = null
    private var didReportFinish = AtomicBoolean(false) // Atomic as callbacks can be called from different threads
    private var isBackground = true
    /**
     * Read in onReportBuildingDone, so setApiKey must be called before any report completes, or
     * the lateinit access throws.
     */
    private lateinit var apiKey: String

    init {
        enableBackgroundReports()
    }

    override fun captureState(
        callback: NativeCaptureDeviceCallback?,
        triggerType: TriggerCause,
        configName: String,
        isBackground: Boolean
    ) {
        // This check runs before mCallback is replaced, so a capture already in progress keeps its
        // callback and the new caller gets the failure.
        if (bgrManager.isBuilding)  {
            logD("Job already running, exiting")
            callback?.onCaptureFailed(
                DranenorError(
                    -1L,
                    ErrorType.BACKGROUND_SCAN_FAILED,
                    "Job already running"
                ).toJson()
            )
            return
        }

        mCallback = callback
        mConfigName = configName
        // Cleared for every new capture; otherwise a flag left set by the previous run would make
        // the new timeout do nothing.
        didReportFinish.set(false)
        this.isBackground = isBackground

        val currentTime = System.currentTimeMillis()
        // The run time is stored before the enabled check, so a run that fails because reporting
        // is disabled still updates it.
        settingsDb.putLong("bgReportLastRunMillis:Long", currentTime)

        if (!bgrManager.isReportingEnabled) {
            logD("BG reports disabled, exiting")
            callback?.onCaptureFailed(
                DranenorError(
                    -1L, ErrorType.BACKGROUND_SCAN_FAILED, "BG reports disabled, exiting"
                ).toJson()
            )
            return
        }

        // The listeners are registered before createReport, so a completion reported during or
        // right after that call is not missed.
        registerReportBuildingInProgressEndListener()
        registerReportBuildingDoneListener()

        createReport(triggerType, isBackground)

        // If createReport did not start a build, no listener will ever fire, so they are removed
        // here and the caller is failed at once.
        if (!bgrManager.isBuilding) {
            logD("Reporting building not in progress, exiting")
            onStopping()
            callback?.onCaptureFailed(
                DranenorError(
                    -1L,
                    ErrorType.BACKGROUND_SCAN_FAILED,
                    "Reporting building not in progress, exiting"
                ).toJson()
            )
        }
    }

    /**
     * Disposing the timer and clearing mCallback stops both completion paths from reaching the
     * caller after a cancel.
     */
    override fun cancel() {
        logD("onStopJob()")
        reportFinishDisposable?.dispose()
        onStopping()
        mCallback = null
    }

    private fun onReportBuildingDone(json: JSONObject) {
        logD("Report building done")

        // Inject SDK Info
        val data: JsonObject = Json.parseToJsonElement(json.toString()).jsonObject
        val sdkInfo = SDKInfo(sdkVersionDataSource.get(), data["app"]?.jsonObject?.get("commit")?.jsonPrimitive?.contentOrNull ?: "")

        // Inject app data
        val appData = AppData(appVersionManager.appVersionExtended.version, context.packageName, apiKey, null, sdkInfo).toJsonString()
        // Replaces the whole "app" object with version, package name, API key and SDK info.
        json.put("app", JSONObject(appData))


        // isNull is also true for a missing key, so the output always has an "events" array.
        if (json.isNull("events")) {
            json.put("events", JSONArray())
        }
        // Tag the config section with the scan type and config name
        val cfg = json.getJSONObject("config")
        cfg?.let {
            it.put("type", "signal-scan")
            it.put("name", mConfigName)
        }
        // Kotlin's toByteArray encodes the text as UTF-8 before it is copied into a direct buffer
        // for the native side.
        val buffer: ByteBuffer = json.toString().toByteArray().toDirectByteBuffer()
        mCallback?.onCaptureComplete(buffer)
        // Cleanup after delivery, so a later report or status change does not reach this finished
        // capture.
        unregisterReportBuildingDoneListener()
        unregisterReportBuildingInProgressEndListener()
        mCallback = null
    }

    private fun onStopping() {
        logD("onStopping")
        unregisterReportBuildingDoneListener()
        unregisterReportBuildingInProgressEndListener()
    }

    /**
     * Registration is idempotent; the stored instance is the identity that
     * ReportBuildingDoneMonitor checks.
     */
    private fun registerReportBuildingDoneListener() {
        if (mCurrentReportBuildingDoneStatusListener != null) {
            // Already registered
            return
        }
        val listener = ReportBuildingDoneMonitor().also {
            mCurrentReportBuildingDoneStatusListener = it
        }
        reportManager.addListener(listener)
    }

    private fun unregisterReportBuildingDoneListener() {
        val listener = mCurrentReportBuildingDoneStatusListener
        if (listener == null) {
            return
        }
        mCurrentReportBuildingDoneStatusListener = null
        reportManager.removeListener(listener)
    }

    private fun registerReportBuildingInProgressEndListener() {
        if (mCurrentReportBuildingStatusChangedListener != null) {
            // Already registered
            return
        }
        val listener = ReportBuildingStatusChangedMonitor().also {
            mCurrentReportBuildingStatusChangedListener = it
        }
        bgrManager.addListener(listener)
    }

    private fun unregisterReportBuildingInProgressEndListener() {
        val listener = mCurrentReportBuildingStatusChangedListener
        if (listener == null) {
            return
        }
        mCurrentReportBuildingStatusChangedListener = null
        bgrManager.removeListener(listener)
    }

    private fun startedBeforeAllowableWindow(currentTime: Long): Boolean {
        val lastRunMillis = settingsDb.getLong("bgReportLastRunMillis:Long", 0)
        return if (lastRunMillis == 0L) {
            false
        } else {
            val allowableWindow = bgrManager.currentReport.allowableWindowMs
            currentTime - lastRunMillis < allowableWindow - allowableWindow / 2
        }
    }

    /**
     * Runs from init: commits the current report config, turns reporting and signal testing on,
     * and installs the config again.
     */
    private fun enableBackgroundReports() {
        val cfg = bgrManager.currentReport
        cfg.commit()
        cfg.isReportingEnabled = true
        bgrManager.setSignalTesting(true)
        bgrManager.setCurrentReport(cfg)
    }

    private fun createReport(cause: TriggerCause, isBackground: Boolean) {
        // The when is exhaustive over TriggerCause, so a new enum value will not compile until it
        // is given a cause string here.
        val causeText: String = when (cause) {
            TriggerCause.NETWORK -> "network"
            TriggerCause.PERIODIC -> "timer"
            TriggerCause.DISTANCE -> "location"
        }
        Timber.d("SlowReports AndroidCaptureDeviceTask.createReport, cause: $causeText")
        bgrManager.createReport(causeText, getReportType(isBackground), reportDenyList)
        Timber.d("SlowReports AndroidCaptureDeviceTask.createReport done, cause: $causeText")
    }

    /**
     * Builds a new config instead of editing the current one, so settings not copied from
     * coverageTriggerConfig keep BGReportConfig.create() defaults; maxSampleAgeMs goes both to the
     * sensor watch and to the config.
     */
    override fun onConfigUpdate(coverageTriggerConfig: CoverageTriggerConfig) {
        failedPartialConfigProviderImpl.updateSensorWatchMs(coverageTriggerConfig.maxSampleAgeMs)
        val cfg = BGReportConfig.create()
        cfg.isReportingEnabled = true
        cfg.setSignalTestingEnabled(true)
        bgrManager.setSignalTesting(true)

        cfg.setReportCollectionServiceIntervalMs(coverageTriggerConfig.reportCollectionServiceIntervalMs)
        cfg.setReportSubmitServiceIntervalMs(coverageTriggerConfig.reportSubmitServiceIntervalMs)
        cfg.setReportSubmitServiceKeepAliveMs(coverageTriggerConfig.reportSubmitServiceKeepAliveMs)
        cfg.setReportCollectionServiceKeepAliveMs(coverageTriggerConfig.reportCollectionServiceKeepAliveMs)
        cfg.setMaxSampleFrequencyMs(coverageTriggerConfig.maxSampleFrequencyMs)
        cfg.setMaxLocationAgeMs(coverageTriggerConfig.maxLocationAgeMs)
        cfg.setMinSampleDistance(coverageTriggerConfig.minSampleDistance.toFloat())
        cfg.setLocationRequestTimeoutMs(coverageTriggerConfig.locationRequestTimeoutMs)
        cfg.setLocationRequestPriority(coverageTriggerConfig.locationRequestPriority.toInt())
        cfg.setMaxSampleAgeMs(coverageTriggerConfig.maxSampleAgeMs)
        cfg.setMaxLocationAgeTimerMs(coverageTriggerConfig.maxLocationAgeTimerMs)

        cfg.commit()

        for (trigger in coverageTriggerConfig.enabledTriggers) {
            cfg.enableTrigger(trigger, true)
        }

        bgrManager.setCurrentReport(cfg)
    }

    /**
     * Background captures map to 10 and foreground captures to 9; ReportBuildingDoneMonitor uses
     * the same mapping to pick out reports of this capture's kind.
     */
    private fun getReportType(background: Boolean): Int {
        return when (background) {
            true -> 10
            false -> 9
        }
    }

    private fun logD(msg: String) {
        Timber.d("$TAG %s", msg)
    }

    inner class ReportBuildingDoneMonitor : NotifyingReportManager.ReportAddedListener {
        /**
         * Reports of other types are ignored. A matching report is still converted and marked
         * complete, and the timer is disposed, before the identity check, so a stale listener
         * consumes the report without passing it to the caller.
         */
        override fun onReportAdded(report: ReportCallback) {
            val type = report.type
            if (type != getReportType(isBackground)) {
                return
            }
            val json = report.toJson()
            report.onComplete()
            reportFinishDisposable?.dispose()
            if (this != mCurrentReportBuildingDoneStatusListener) {
                // Ignore a listener that has been replaced or unregistered
                return
            }
            // Set before delivery so that a timer firing at the same moment sees the capture as
            // settled.
            didReportFinish.set(true)
            onReportBuildingDone(json)
        }
    }

    inner class ReportBuildingStatusChangedMonitor : BGReportManager.ReportBuildingListener {
        override fun onReportBuildingStatusChanged(inProgress: Boolean) {
            if (this != mCurrentReportBuildingStatusChangedListener) {
                // Ignore a listener that has been replaced or unregistered
                return
            }
            if (inProgress) {
                return
            }
            // Started only when building changes to not in progress. getAndSet makes the timer
            // exit when the done path has already set the flag, and lets the timer claim the
            // capture otherwise.
            reportFinishDisposable = Completable.timer(kMaxTimeoutSeconds, TimeUnit.SECONDS).subscribe {
                if (didReportFinish.getAndSet(true)) {
                    return@subscribe
                }
                Log.d("SDK", "Report scan taking too long. Canceling capture")
                mCallback?.onCaptureFailed(
                    DranenorError(
                        -1L,
                        ErrorType.BACKGROUND_SCAN_FAILED,
                        "Report could not be captured within a reasonable time. Canceling."
                    ).toJson()
                )
                // Removing the done listener makes a report that arrives later fail its identity
                // check, so the caller is not told of completion after this failure.
                unregisterReportBuildingDoneListener()
                unregisterReportBuildingInProgressEndListener()
                mCallback = null
            }
        }
    }

    fun setApiKey(key: String) {
        this.apiKey = key
    }
}
