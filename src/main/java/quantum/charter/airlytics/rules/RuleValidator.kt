package quantum.charter.airlytics.rules

import android.annotation.SuppressLint
import android.content.Context
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.floor
import quantum.charter.airlytics.AirlyticsThread
import quantum.charter.airlytics.Constants
import quantum.charter.airlytics.callbacks.UiReportingCallback
import quantum.charter.airlytics.callbacks.sendSimpleReportMessage
import quantum.charter.airlytics.configuration.ConfigurationData
import quantum.charter.airlytics.database.Event
import quantum.charter.airlytics.database.EventsDatabase
import quantum.charter.airlytics.error.ErrorHelper
import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.lifecycle.AppLifecycleListener
import quantum.charter.airlytics.logging.Logger
import quantum.charter.airlytics.logging.called
import quantum.charter.airlytics.network.DataService
import quantum.charter.airlytics.network.NetworkListener
import quantum.charter.airlytics.network.NetworkType
import quantum.charter.airlytics.network.NetworkUtils
import quantum.charter.airlytics.network.RequestListener
import quantum.charter.airlytics.utils.BatteryUtils
import quantum.charter.airlytics.utils.EventStore
import quantum.charter.airlytics.utils.EventUtils
import quantum.charter.airlytics.utils.FileManager
import quantum.charter.airlytics.utils.PurgeUtils

/**
 * The business rule validator component of the library. The rules are set from
 * configuration and can be changed at runtime. Events are kept in the event store
 * and, when all rules are valid, sent according to the configured limits; otherwise
 * the next sending timer is scheduled.
 */
class RuleValidator private constructor(private var context: Context) {

    /**
     * The inner model that represents event storing and manipulation component
     */
    @Volatile
    var eventStore: EventStore? = null

    /**
     * The inner model that represents events HTTP data sending component
     */
    var dataService: DataService? = null

    /**
     * The inner model that represents network status determination component
     */
    private val networkUtils: NetworkUtils

    /**
     * The inner model that represents events file storing component
     */
    private val fileManager: FileManager

    /**
     * The inner model that represents events data sqlite storing component
     */
    @Volatile
    private var eventDatabase: EventsDatabase

    /**
     * The inner model that represents received events purging expiring component
     */
    private var purgeUtils: PurgeUtils

    /**
     * If the library has started
     */
    private var isStarted: AtomicBoolean

    /**
     * If the startup delay mechanism is activated, so before any event sending
     * attempt a timer must be started.
     */
    private var isStartupDelayActivated: Boolean = false

    /**
     * Listens for changes in current application lifecycle status.
     */
    val appLifecycleListener = object : AppLifecycleListener {
        // Read by the lifecycle rule and when choosing between the foreground and background
        // timer.
        override fun onAppBackground() {
            isAppInBackground = true
        }

        override fun onAppForeground() {
            isAppInBackground = false
        }
    }

    /**
     * The WiFi state changed listener implementation to track network connection.
     */
    internal val wifiStateListener = object : NetworkListener {
        override fun onWifiConnected() {
            Logger.d("Connected to Wifi and isAppInBackground: $isAppInBackground")
            // Only a known switch from non-Wi-Fi counts. The first callback, while the state is
            // still null, neither clears the timestamp nor flags a purged-events report.
            if (isConnectedToWifi == false) {
                Logger.d("Changed from cell to wifi")

                // reset the time of last connected to WiFi whenever WiFi got reconnected
                lastConnectedToWifiTimestamp = null
                if (configuration.isPurgedEventsEnabled && purgeUtils.isDataPurged()) {
                    Logger.tag("PURGE")
                        .d("shouldReportPurgedEventsAfterChangedBackToWifi: true")
                    purgeUtils.shouldReportPurgedEventsAfterChangedBackToWifi.set(true)
                }
            }

            isConnectedToWifi = true
        }

        override fun onWifiDisconnected() {
            Logger.d("Disconnected from Wifi and isAppInBackground: $isAppInBackground")
            // A null state also counts, so the first disconnect after startup records the time.
            // Repeated disconnects keep the earliest timestamp instead of moving it forward.
            if (isConnectedToWifi == null || isConnectedToWifi == true) {
                isConnectedToWifi = false
                lastConnectedToWifiTimestamp = System.currentTimeMillis()
            }
        }
    }

    /**
     * The current configuration set at runtime.
     */
    private var configuration: ConfigurationData = ConfigurationData()

    /**
     * Whether the library is enabled or not. Once this is false, no events will be validated for
     * sending.
     */
    private var isValidatorEnabled = false

    /**
     * The listener that informs the caller of the current events reporting status.
     */
    private var uiReportingCallback: UiReportingCallback? = null

    /**
     * If events are currently sending, thus waiting for response or failure to appear.
     */
    private val areEventsSending: AtomicBoolean

    /**
     * If there is currently any sending timer running, so wait for its completion before actually
     * attempting to report events. If any request is send before timer elapse, it will be ignored.
     */
    private val isTimerRunning: AtomicBoolean

    /**
     * Timer in milliseconds for scheduling sending after library has started. This means there
     * will be an initial sending delay, before any validation occurred. If this is not set,
     * or the rules are disabled, the mechanism will be skipped.
     */
    private var startupDelayInterval: Long = -1

    /**
     * Whether the library should send events when the app is in foreground or not.
     */
    private var isForegroundReportingActivated: Boolean = true

    /**
     * Whether the library should send events when the app is in background or not.
     */
    private var isBackgroundReportingActivated: Boolean = true

    /**
     * Maximum event count sending limit per reporting batch when the foreground reporting timer counts.
     */
    private var foregroundDataSendingEventLimitCount: Int = 5

    /**
     * The initial interval for sending events when the app is in foreground.
     */
    private var foregroundSendingDelayInterval: Long = 30_000

    /**
     * Maximum event count sending limit per reporting batch when the background reporting timer counts.
     */
    private var backgroundDataSendingEventLimitCount: Int = 30

    /**
     * The initial interval for sending events when the app is in background.
     */
    private var backgroundSendingDelayInterval: Long = 10_000

    /**
     * Whether the app is in background or foreground.
     */
    private var isAppInBackground: Boolean = false

    /**
     * Whether the foreground timer is selected for the current sending timer, or null if
     * neither foreground nor background reporting is activated.
     */
    private var isForegroundTimerSelected: Boolean? = null

    /**
     * If the app is connected to Wi-Fi interface.
     */
    private var isConnectedToWifi: Boolean? = null

    /**
     * Reference to the last timestamp when the app got disconnected from Wi-Fi
     */
    private var lastConnectedToWifiTimestamp: Long? = null

    /**
     * Returns whether the validator is enabled.
     */
    val isEnabled: Boolean
        get() = isValidatorEnabled

    /**
     * At the end of every successful reporting attempt the sent events must be removed from DB.
     */
    @Synchronized
    private fun clearSentEvents(sentEvents: ArrayList<Event>) {
        // Runs under the instance lock, which initSending and sendEvents also take.
        called()
        eventStore?.flush(sentEvents)
    }

    /**
     * Limits the maximum amount events should be processed from data store.
     */
    private fun getEventCountToSend(): Int =
        if (eventStore?.isAcceleratedReportingActivated == true) {
            // Accelerated reporting overrides both lifecycle limits.
            configuration.foregroundBulkMessageLimitCountOnAcceleratedReporting
        } else {
            // Both false and null select the background limit.
            if (isForegroundTimerSelected == true) foregroundDataSendingEventLimitCount
            else backgroundDataSendingEventLimitCount
        }

    /**
     * Starts the sending timer or not. It must be a serial request, if any other request
     * arrives to this method, it must be ignored.
     */
    @Synchronized
    private fun initSending() {
        called()

        // Every path that schedules or re-schedules goes through here, so at most one sending
        // timer is pending at a time. Duplicate requests are dropped, not queued.
        if (isTimerRunning.get()) {
            uiReportingCallback?.sendSimpleReportMessage(
                "One report timer is already running, skip this request.",
            )
            return
        }

        // With neither foreground nor background reporting activated, no timer is scheduled and
        // validate is not reached from this call.
        if (isLifecycleReportingActivated()) {
            // Chooses which interval applies here and which batch limit getEventCountToSend will
            // use.
            isForegroundTimerSelected = this.isForegroundReportingTimerStarted()

            Logger.d("isForegroundReportingActivated: $isForegroundTimerSelected")

            try {
                val scheduledExecutor: ScheduledExecutorService? =
                    Executors.newScheduledThreadPool(1)
                if (scheduledExecutor == null) {
                    Logger.e("Could not create scheduled executor for sending")
                    ErrorHelper.getInstance().throwRulesSendingTimerError()
                    uiReportingCallback?.sendSimpleReportMessage(
                        "Could not create sending timer. Will send events immediately.",
                    )
                    validate()
                } else {
                    try {
                        // Set before scheduling. With a very short interval the task could
                        // otherwise clear the flag first, and setting it afterwards would leave it
                        // stuck at true, blocking every later timer.
                        isTimerRunning.set(true)

                        // The field cannot be null here because lifecycle reporting is activated.
                        // false selects the background interval.
                        val timerInterval = if (isForegroundTimerSelected == true) {
                            foregroundSendingDelayInterval
                        } else {
                            backgroundSendingDelayInterval
                        }

                        Logger.d("Scheduling sending timer for $timerInterval milliseconds")

                        // Example: 30_000 ms gives "30 seconds"; 10_500 ms gives "10 seconds 500
                        // milliseconds".
                        val sec = floor(timerInterval.toDouble() / Constants.MILLIS_MULTIPLIER).toInt()
                        val remainder = timerInterval % Constants.MILLIS_MULTIPLIER

                        uiReportingCallback?.sendSimpleReportMessage(
                            "Scheduling sending timer for $sec seconds" +
                                (if (remainder > 0) " $remainder milliseconds" else ""),
                        )

                        scheduledExecutor.schedule(
                            {
                                Logger.d("Sending timer finished, validating rules for sending.")
                                uiReportingCallback?.sendSimpleReportMessage(
                                    "Sending timer finished, validating rules for sending.",
                                )

                                // Cleared before validate, because validate ends in initSending,
                                // directly or through sendEvents, and that restart would be
                                // skipped while the flag is still true.
                                isTimerRunning.set(false)
                                validate()
                            },
                            timerInterval,
                            TimeUnit.MILLISECONDS,
                        )

                        // shutdown only stops new submissions. Under the default
                        // ScheduledThreadPoolExecutor policy the delayed task already scheduled
                        // still runs, and the pool's thread ends after it.
                        scheduledExecutor.shutdown()
                    } catch (e: Exception) {
                        Logger.e(e)
                        ErrorHelper.getInstance().throwRulesSendingTimerError()
                        isTimerRunning.set(false)
                        scheduledExecutor.shutdown()
                        uiReportingCallback?.sendSimpleReportMessage(
                            "Could not schedule sending timer. Will send events immediately.",
                        )
                        validate()
                    }
                }
            } catch (e: Exception) {
                Logger.e(e)
                ErrorHelper.getInstance().throwRulesSendingTimerError()
                isTimerRunning.set(false)
                uiReportingCallback?.sendSimpleReportMessage(
                    "Failed to create sending timer. Will send events immediately.",
                )
                validate()
            }
        }
    }

    private fun initTimerIntervals() {
        isForegroundReportingActivated = configuration.shouldSendWhenAppForeground
        isBackgroundReportingActivated = configuration.shouldSendWhenAppBackground

        // Only the fields change; an already pending timer keeps its old interval, and the new
        // values apply from the next scheduling.
        backgroundSendingDelayInterval = configuration.backgroundSendingTimerInterval
        foregroundSendingDelayInterval = configuration.foregroundSendingTimerInterval
    }

    /**
     * Returns the truth value on whether the application should attempt to send messages
     * when it is deemed to be in background and if background reporting is activated or not.
     *
     * @param appLifecycleStatus The current status object to be populated with details
     * @return boolean If this rule was valid to be added
     */
    private fun isBackgroundReportingAvailable(appLifecycleStatus: RuleStatus): Boolean {
        val isValid = if (isBackgroundReportingActivated) {
            // Mark this status as one of the expected results
            appLifecycleStatus.setExpectedValueOfMultiple("Background")

            // The application should be in background to send messages according to configuration
            isAppInBackground
        } else {
            false
        }

        // If result is already true, don't switch to false
        if (!appLifecycleStatus.isValid()) {
            appLifecycleStatus.setValid(isValid)
        }

        // Set the result of what (Is the app in background or foreground) was determined
        // by checking status of current state of the application
        appLifecycleStatus.setRealValue(if (!isAppInBackground) {
            "Foreground"
        } else {
            "Background"
        })

        return isValid
    }

    /**
     * Returns true or false, whenever the current battery level is lower than the minimum required
     * or not. If it is low, this check must be treated like a failed event sending attempt in the
     * library design, thus the new delayed timer to be set. If the device is charging, another
     * configured battery level is used as the minimum.
     *
     * @param reportStatus The report status to hold details regarding battery level check.
     * @return true if battery level is acceptable, or false otherwise.
     */
    private fun isBatteryLevelAcceptable(reportStatus: ReportStatus): Boolean {
        called()
        val batteryLevel = BatteryUtils.getBatteryLevel(context)
        val deviceCharging = BatteryUtils.isDeviceCharging(context)

        val ruleStatus =
            RuleStatus().apply {
                ruleName = "Battery level state"
                setRealValue("$batteryLevel%")
            }

        reportStatus.addBusinessRule(ruleStatus)

        // Charging switches to a separate threshold, lowBatteryLevelIfCharging.
        val isBatteryLevelOptimal = if (deviceCharging) {
            ruleStatus.expectedValue = "${configuration.lowBatteryLevelIfCharging}%"
            // Equal to the threshold passes, unlike the signal checks. With a threshold of 20, a
            // level of 20 passes.
            batteryLevel >= configuration.lowBatteryLevelIfCharging
        } else {
            ruleStatus.expectedValue = "${configuration.lowBatteryLevel}%"
            batteryLevel >= configuration.lowBatteryLevel
        }

        ruleStatus.setValid(isBatteryLevelOptimal)

        return isBatteryLevelOptimal
    }

    /**
     * This method return whether the current signal strength for cellular is greater than the
     * configured minimum.
     *
     * @param valid Whether the cellular interface is indeed valid, or not.
     * @param connectedToCell Whether the cellular interface is connected or not.
     * @param reportStatus The report status to hold details regarding cellular signal power.
     * @return True or false, whether the cellular interface is strong enough for reporting.
     */
    private fun isCellularStrengthSufficient(
        valid: Boolean,
        connectedToCell: Boolean,
        reportStatus: ReportStatus,
    ): Boolean {
        called()
        val rssi = networkUtils.currentCellSignalStrength
        // A missing reading fails the check, and the comparison is strict. With lowCellSignal
        // -100, an RSSI of -100 fails and -99 passes.
        val isStrengthSufficient = rssi?.let { it > configuration.lowCellSignal } ?: false

        // valid is the shared status before this method updates it. So the extra signal rule is
        // added only when Wi-Fi has not already validated the connection and cellular is
        // connected.
        if (!valid && connectedToCell) {
            // If the current status was not already invalidated, as in regular network connection status
            val ruleStatus =
                RuleStatus().apply {
                    ruleName = "Network signal strength status"
                    setValid(isStrengthSufficient)
                    setRealValue(if (rssi == null) "NONE" else "$rssi dBm")
                    expectedValue = "${configuration.lowCellSignal} dBm"
                }

            reportStatus.addBusinessRule(ruleStatus)
        }

        return isStrengthSufficient
    }

    /**
     * The last step of cellular reporting attempt. If the cellular interface is considered to be
     * valid for reporting. The following checks are performed all as one of constraints for valid
     * cellular reporting: if the cellular interface is active, if the signal strength is strong
     * enough, if the time passed since the device got disconnected from Wi-Fi is at least the
     * configured interval.
     *
     * @param networkConnectionStatus The status object to hold details regarding network connection status.
     * @param reportStatus The report status to hold details regarding cellular signal power.
     * @return True or false, whether the cellular interface is valid for reporting.
     */
    private fun isCellularValid(
        networkConnectionStatus: RuleStatus,
        reportStatus: ReportStatus,
    ): Boolean {
        called()
        val isConnectedToCell = networkUtils.isConnectedToCellular
        var networkConnectionStatusResult = false

        if (isConnectedToCell) {
            // We have established that we are indeed connected to cellular and will add this network as real value
            networkConnectionStatus.setRealValueOfMultiple(NetworkType.Cellular.getTypeName())
        }

        val now = System.currentTimeMillis()
        // With no recorded Wi-Fi disconnect the timestamp is null and diff is 0, so the interval
        // check below passes only when cellularReportingInterval is 0 or negative. Example:
        // disconnected at 10_000 and now 70_000 gives a diff of 60_000 ms.
        val diff = now - (lastConnectedToWifiTimestamp ?: now)

        if (configuration.sendingThroughCellularEnabled) {
            // The library should send events using cellular network if needed
            networkConnectionStatus.setExpectedValueOfMultiple(NetworkType.Cellular.getTypeName())

            val cellValid = isCellularStrengthSufficient(
                networkConnectionStatus.isValid(),
                isConnectedToCell,
                reportStatus,
            )

            // If result is already true, don't switch to false
            if (!networkConnectionStatus.isValid()) {
                // The shared status reflects the connection only. Signal strength and the interval
                // are recorded as separate rules.
                networkConnectionStatus.setValid(isConnectedToCell)
            }

            // Until the interval has passed the result stays false, even on a strong connected
            // cell, and a failing interval rule is recorded.
            if (diff >= configuration.cellularReportingInterval) {
                networkConnectionStatusResult = isConnectedToCell && cellValid
            } else {
                val connectionStatus =
                    RuleStatus().apply {
                        ruleName = "Cellular reporting time interval"
                        setValid(false)
                        setRealValue("$diff milliseconds")
                        expectedValue = "${configuration.cellularReportingInterval} milliseconds"
                    }

                reportStatus.addBusinessRule(connectionStatus)
            }
        }

        return networkConnectionStatusResult
    }

    /**
     * Returns the truth value on whether the application should attempt to send messages
     * when it is deemed to be in foreground and if foreground reporting is activated or not.
     *
     * @param appLifecycleStatus The current status object to be populated with details
     * @return boolean If this rule was valid to be added
     */
    private fun isForegroundReportingAvailable(appLifecycleStatus: RuleStatus): Boolean {
        val isValid = if (isForegroundReportingActivated) {
            // Mark this status as one of the expected results
            appLifecycleStatus.setExpectedValueOfMultiple("Foreground")

            // The application should be in foreground to send messages according to configuration
            !isAppInBackground
        } else {
            false
        }

        // Overwrites isValid unconditionally, so this check must run before the background check,
        // which only ever raises it to true.
        appLifecycleStatus.setValid(isValid)

        // Set the result of what (Is the app in background or foreground) was determined
        // by checking status of current state of the application
        appLifecycleStatus.setRealValue(if (isAppInBackground) {
            "Background"
        } else {
            "Foreground"
        })

        return isValid
    }

    /**
     * Checks whether, if any of configuration settings are true for reporting according to application
     * state (like foreground or background), will then return that that mechanism will be used for
     * sending timer.
     *
     * @return True if foreground reporting should be used, false if background reporting should be
     * used, or null if neither is activated.
     */
    private fun isForegroundReportingTimerStarted(): Boolean? {
        return if (isForegroundReportingActivated && isBackgroundReportingActivated) {
            !isAppInBackground
        } else {
            if (isForegroundReportingActivated) {
                true
            } else {
                if (isBackgroundReportingActivated) {
                    false
                } else {
                    null
                }
            }
        }
    }

    /**
     * Returns the truth value on whether or not the application lifecycle reporting decision
     * passes either the foreground or background reporting checks.
     *
     * @param reportStatus The report status to hold details regarding lifecycle check.
     * @return True if application lifecycle status fulfills at least one of the necessary checks.
     */
    private fun isLifecycleReportingAvailable(reportStatus: ReportStatus): Boolean {
        called()
        var valid = false
        val appLifecycleStatus =
            RuleStatus().apply {
                ruleName = "Application lifecycle state"
            }

        reportStatus.addBusinessRule(appLifecycleStatus)

        // Foreground must be checked first: it resets the shared status, and the background check
        // may only raise it.
        if (isForegroundReportingAvailable(appLifecycleStatus)) {
            valid = true
        }

        // Not short-circuited, so both checks record their expected values in the shared status
        // even when foreground already passed.
        if (isBackgroundReportingAvailable(appLifecycleStatus)) {
            valid = true
        }

        return valid
    }

    /**
     * Returns true when either of the Wi-Fi or cellular network checks is positive, depending on
     * the configuration.
     *
     * @param reportStatus The report status to hold details regarding network connection status.
     * @return True or false whenever either cellular or wifi networks are valid according to configuration.
     */
    private fun isNetworkValid(reportStatus: ReportStatus): Boolean {
        called()
        val networkConnectionStatus = RuleStatus()
        networkConnectionStatus.ruleName = "Network connection state"

        reportStatus.addBusinessRule(networkConnectionStatus)

        // Wi-Fi runs first because it sets the shared status's isValid outright. The cellular
        // check only raises it, and reads it to decide whether to add its own signal rule.
        val isWifiValid = isWifiValid(networkConnectionStatus, reportStatus)
        val isCellValid = isCellularValid(networkConnectionStatus, reportStatus)

        // Both checks have already run, so the report lists Wi-Fi and cellular details even when
        // one alone passes.
        return isWifiValid || isCellValid
    }

    /**
     * Returns whether the business rules are valid for sending events. If report rules validation
     * is disabled, only a network connection is required.
     */
    private fun isValid(): Boolean {
        called()
        Logger.d("isValidatorEnabled: $isValidatorEnabled")

        val reportStatus = ReportStatus()
        reportStatus.timestamp = System.currentTimeMillis()
        var result = false

        // While disabled the result stays false, so validate reschedules the timer instead of
        // sending and the loop keeps running.
        if (isValidatorEnabled) {
            // Skipping rules reduces the check to any network connection. Lifecycle state, battery
            // and signal strength are ignored.
            result = if (configuration.disableReportRulesValidation || AirlyticsThread.areBusinessRulesDisabled.get()) {
                Logger.d("disableReportRulesValidation: true")

                val isConnectedToNetwork = networkUtils.isConnectedToNetwork

                val networkConnectionStatus = RuleStatus().apply {
                    ruleName = "Report rules disabled. Network connection state"
                    expectedValue = "Any connection"
                    setRealValue("Is ${if (isConnectedToNetwork) "" else "not "}connected")
                    setValid(isConnectedToNetwork)
                }

                reportStatus.addBusinessRule(networkConnectionStatus)

                isConnectedToNetwork
            } else {
                // All three are evaluated before combining, so every rule appears in the report
                // even after the first failure.
                val networkValid = isNetworkValid(reportStatus)
                val lifecycleReportingAvailable = isLifecycleReportingAvailable(reportStatus)
                val batteryLevelAcceptable = isBatteryLevelAcceptable(reportStatus)

                networkValid && lifecycleReportingAvailable && batteryLevelAcceptable
            }
        }

        reportStatus.reportMessage = if (result) {
            "All business rules valid, will try to send messages."
        } else {
            "Some business rules were not valid, will schedule next timer."
        }

        uiReportingCallback?.onReportActionPerformed(reportStatus)

        return result
    }

    /**
     * Return the truth value, whether if the current decibels are greater than the
     * configured minimum for use. The signal strength rule is reported only while
     * being connected to Wi-Fi interface.
     *
     * @param connectedToWifi True if the connection status from Wi-Fi is established or false instead.
     * @param reportStatus The report status to hold details regarding Wi-Fi signal power.
     * @return True or false if Wi-Fi signal is related to configuration set.
     */
    private fun isWifiStrengthSufficient(
        connectedToWifi: Boolean,
        reportStatus: ReportStatus,
    ): Boolean {
        called()
        val rssi = networkUtils.currentWifiSignalStrength
        // Same rule as cellular: a null reading fails, and a value equal to lowWifiSignal fails.
        val isStrengthSufficient = rssi?.let { it > configuration.lowWifiSignal } ?: false

        if (connectedToWifi) {
            // Report the signal strength only while connected to Wi-Fi
            val ruleStatus =
                RuleStatus().apply {
                    ruleName = "Network signal strength status"
                    setValid(isStrengthSufficient)
                    setRealValue(if (rssi == null) "NONE" else "$rssi dBm")
                    expectedValue = "${configuration.lowWifiSignal} dBm"
                }

            reportStatus.addBusinessRule(ruleStatus)
        }

        return isStrengthSufficient
    }

    /**
     * The first step of the Wi-Fi reporting attempt. Check if the library can send events by
     * using the current connection status to Wi-Fi. If that is the case, check whether the
     * current Wi-Fi decibels are in a valid range set by configuration.
     *
     * @param networkConnectionStatus The status object to hold details regarding network connection status.
     * @param reportStatus The report status to hold details regarding Wi-Fi signal power.
     * @return True or false if the Wi-Fi interface is in valid state for reporting.
     */
    private fun isWifiValid(
        networkConnectionStatus: RuleStatus,
        reportStatus: ReportStatus,
    ): Boolean {
        called()
        val isConnectedToWifi = networkUtils.isConnectedToWifi

        if (isConnectedToWifi) {
            // We have established that we are indeed connected to Wi-Fi and will add this network as real value
            networkConnectionStatus.setRealValueOfMultiple(NetworkType.Wifi.getTypeName())
        }

        val wifiValid = if (configuration.sendingThroughWifiEnabled) {
            // We have established that the library is allowed to send through Wi-Fi
            // and will add this network type as expected values
            networkConnectionStatus.setValid(isConnectedToWifi)

            // Inform the caller of this topic as it is another and major check to the business rules
            networkConnectionStatus.setExpectedValueOfMultiple(NetworkType.Wifi.getTypeName())

            val wifiStrengthSufficient =
                isWifiStrengthSufficient(isConnectedToWifi, reportStatus)

            isConnectedToWifi && wifiStrengthSufficient
        } else {
            networkConnectionStatus.setValid(false)

            false
        }

        return wifiValid
    }

    /**
     * Sends the merged events payload to the collector.
     */
    @Synchronized
    private fun send(
        outputString: String,
        requestListener: RequestListener,
    ) {
        called()

        // An empty payload is reported through the listener, so the same failure path restarts the
        // timer.
        if (outputString.isEmpty()) {
            requestListener.onFailure("Output string is empty")
            return
        }

        Logger.d("Sending event queue to collector.")

        try {
            dataService?.post("Queue", outputString, requestListener)
        } catch (e: Exception) {
            Logger.e(e, "Could not post data. First attempt crash.")
            // Exceptions thrown by post are routed to the same listener, so the caller handles
            // them like a failed response.
            requestListener.onFailure("Could not POST data: ${e.message}")
        }
    }

    /**
     * Steps of an event sending attempt:
     * - read the events that can be currently sent, up to the current limit.
     * - add the purged events report, if needed.
     * - prepare the payload and keep a copy of events that will be sent.
     * - make a reporting request.
     * - if it succeeds, delete the sent events from the store.
     * - in any case, start the next sending timer.
     */
    @Synchronized
    private fun sendEvents() {
        called()

        // Only one batch is in flight. A second request just re-arms the timer, and that is itself
        // skipped if a timer is already pending.
        if (areEventsSending.get()) {
            uiReportingCallback?.sendSimpleReportMessage(
                "Some events are already sending currently. Will restart timer and try to send something later.",
            )
            // Another request was triggered to send events, but is processing at the moment
            // Give it a try on the next sending timer
            initSending()
            return
        }

        // Set before any work, and every exit below must clear it again. Otherwise all later
        // attempts would only reschedule.
        areEventsSending.set(true)
        var events: ArrayList<Event>

        val eventCountToSend = try {
            getEventCountToSend()
        } catch (e: Exception) {
            Logger.e(e, "Could not retrieve event count for event sending")
            areEventsSending.set(false)

            initSending()
            return
        }

        Logger.d("Will collect maximum $eventCountToSend events")

        try {
            // Copied into a mutable list so the purge event can be appended. A null store gives an
            // empty list.
            val allEvents = ArrayList(eventStore?.getEventList(eventCountToSend) ?: emptyList())
            events = allEvents
        } catch (e: Exception) {
            Logger.e(e, "Could not retrieve events for sending")
            // A read failure is handled as an empty queue, which restarts the timer.
            events = ArrayList()
        }

        if (events.isNotEmpty()) {
            Logger.d("Collected ${events.size} events for sending.")

            val eventUtils = EventUtils()

            // attempt to add PURGE event to the sending queue
            try {
                val currentTimeMillis = System.currentTimeMillis()

                // if PURGE reporting is enabled
                val isPurgedEventsEnabled = configuration.isPurgedEventsEnabled
                // if data was purged
                val isDataPurged = purgeUtils.isDataPurged()
                // if data should be sent after the change back to wifi
                val shouldReportPurgedEventsAfterChangedBackToWifi =
                    purgeUtils.shouldReportPurgedEventsAfterChangedBackToWifi.get()
                // if max count of PURGED events to persist was exceeded
                val isMaxPurgedEventsCountToPersistExceeded =
                    purgeUtils.getPurgedEventsCount() >= configuration.maxPurgedEventsCountToPersist
                // if the configured interval has passed since the last purged events report
                val isPurgeEventTimeReportIntervalExceeded =
                    currentTimeMillis - purgeUtils.lastPurgedEventsReportTime.get() >=
                        configuration.purgedEventsSendingTimerInterval

                Logger.tag("PURGE")
                    .d(
                        "isPurgedEventsEnabled: $isPurgedEventsEnabled AND " +
                            "isDataPurged: $isDataPurged AND " +
                            "(shouldReportPurgedEventsAfterChangedBackToWifi: " +
                            "$shouldReportPurgedEventsAfterChangedBackToWifi OR " +
                            "isMaxPurgedEventsCountToPersistExceeded: " +
                            "$isMaxPurgedEventsCountToPersistExceeded OR " +
                            "isPurgeEventTimeReportIntervalExceeded: " +
                            "$isPurgeEventTimeReportIntervalExceeded)",
                    )

                // A purge report needs both the setting enabled and purged data, plus one trigger:
                // a return to Wi-Fi, the persisted purged count reaching the maximum, or the
                // report interval having elapsed.
                if (isPurgedEventsEnabled &&
                    isDataPurged &&
                    (
                        shouldReportPurgedEventsAfterChangedBackToWifi ||
                            isMaxPurgedEventsCountToPersistExceeded ||
                            isPurgeEventTimeReportIntervalExceeded
                    )
                ) {
                    val eventJson = purgeUtils.getPurgedEventForReporting()

                    if (eventJson == null) {
                        Logger.d(
                            "PurgedEvents event is null or data is empty, nothing will be sent",
                        )
                    } else {
                        // add eventJson to the queue
                        events.add(eventJson)

                        // set the flag isPurgedDataSending
                        purgeUtils.isPurgedDataSending.set(true)

                        Logger.d(
                            "Will report PurgedEvents event. Adding it to 'eventsToSend' list.",
                        )
                    }
                }
            } catch (e: Exception) {
                Logger.e(e, "Could not add PurgedEvents event to sending queue")
                // Cleared so a later callback does not finalise a purge report for this batch.
                purgeUtils.isPurgedDataSending.set(false)
            }

            uiReportingCallback?.sendSimpleReportMessage(
                "Collected ${events.size} events for sending.",
            )

            // For every collected event from queue, take the output json to send
            val eventsToSendOutputJsonList = try {
                val mappedOutputEventJsonList = ArrayList<String>()
                // Events whose eventJson is null are left out of the payload. They stay in events,
                // which is passed to clearSentEvents on success.
                events.forEach {
                    val eventJson = it.eventJson
                    if (eventJson != null) {
                        mappedOutputEventJsonList.add(eventJson)
                    }
                }

                mappedOutputEventJsonList
            } catch (e: Exception) {
                Logger.e(e, "Could not map eventsToSend to event output json list")
                areEventsSending.set(false)

                initSending()
                return
            }

            Logger.d("Mapped for final merge ${eventsToSendOutputJsonList.size} events.")

            // Remaining merge step of collected events, which succeeds listener results
            val outputString = try {
                eventUtils.mergeEvents(context, eventsToSendOutputJsonList)
            } catch (e: Exception) {
                Logger.e(e, "Could not merge collected events into single payload")
                areEventsSending.set(false)

                initSending()
                return
            }

            // Saves a copy of all the events that were tried to send,
            eventUtils.saveEventsAtSendingAttempt(context, eventsToSendOutputJsonList)

            // If merged output string is not valid just restart a new timer
            if (eventUtils.isMergedOutputStringEmpty(outputString)) {
                Logger.d("Merged output string is empty or a {\"messages\":[]}")
                areEventsSending.set(false)
                uiReportingCallback?.sendSimpleReportMessage(
                    "Merged output string is empty or a {\"messages\":[]}\", " +
                        "restarting reporting timer.",
                )
                initSending()
            } else {
                send(
                    outputString,
                    object : RequestListener() {
                        override fun onSuccess(
                            successMessage: String,
                            lastModified: String?,
                        ) {
                            Logger.d("Events was successfully sent.")

                            // save successfully sent events to txt file
                            EventUtils().saveSuccessfullySentEventsToFile(context, eventsToSendOutputJsonList)

                            AirlyticsThread.uiEventListener?.onSavedEventsSent(
                                eventsToSendOutputJsonList,
                            )

                            // events still includes the purge event when one was appended.
                            clearSentEvents(events)

                            // Finalise sending resources
                            if (purgeUtils.isPurgedDataSending.get()) {
                                purgeUtils.setPurgedDataSent()
                            }

                            // Cleared in both callbacks before re-arming the timer; without it
                            // every later attempt would only reschedule.
                            areEventsSending.set(false)
                            uiReportingCallback?.sendSimpleReportMessage(
                                "Event reporting succeeded.",
                            )
                            // The loop continues after success as well, so the next batch waits a
                            // full timer interval.
                            initSending()
                        }

                        override fun onFailure(failureReason: String?) {
                            Logger.d("Event queue was not sent, waiting for next sending time")
                            // Finalise sending resources
                            if (purgeUtils.isPurgedDataSending.get()) {
                                purgeUtils.setPurgedDataSendingFailed()
                            }

                            areEventsSending.set(false)
                            uiReportingCallback?.sendSimpleReportMessage(
                                "Event reporting failed because of: $failureReason",
                            )
                            initSending()
                        }
                    },
                )
            }
        } else {
            Logger.d("Currently no events are collected for sending to collector.")
            areEventsSending.set(false)
            uiReportingCallback?.sendSimpleReportMessage(
                "Currently no events are collected for reporting, restarting reporting timer.",
            )

            initSending()
        }
    }

    /**
     * Reads the foreground and background event reporting limits from the current configuration.
     */
    private fun setSendingEventCountLimit() {
        foregroundDataSendingEventLimitCount =
            configuration.foregroundDataSendingEventLimitCount
        backgroundDataSendingEventLimitCount =
            configuration.backgroundDataSendingEventLimitCount
    }

    /**
     * Validates which of the reporting methods need to be done. If all rules are valid,
     * try to send the events. If not all rules are valid, simply create a new timer with
     * the known interval value, whatever it may be.
     */
    private fun validate() {
        if (isValid()) {
            Logger.d("All rules are valid, trying to send events from waiting queue.")
            sendEvents()
        } else {
            uiReportingCallback?.sendSimpleReportMessage(
                "Will reschedule reporting timer and wait for next successful report attempt as " +
                    "current one did not succeed because of failed rules.",
            )
            Logger.d("Some rules were not valid, schedule another sending timer.")
            initSending()
        }
    }

    /**
     * Returns whether the current lifecycle reporting is activated or not. If either
     * application is enabled to run in background or foreground, we can say so.
     *
     * @return True if one of the two checks are true.
     */
    private fun isLifecycleReportingActivated(): Boolean =
        isForegroundReportingActivated || isBackgroundReportingActivated

    /**
     * Adds the event to the event store, logging the current state of the library.
     */
    fun appendToEventStore(defaultData: DefaultEvent, outputEventJson: String) {
        called()

        // Only the log line depends on the state; the event is always added below.
        if (!isStarted.get()) {
            Logger.d("Library has not started yet, will store event.")
        } else if (isStartupDelayActivated && isValidatorEnabled) {
            Logger.d("Store events on startup")
        } else {
            Logger.d("Add new event to database in regular flow")
        }

        eventStore?.add(defaultEvent = defaultData, defaultEventJson = outputEventJson)
    }

    /**
     * Set the rule validation status to enabled or not. If not, no events are validated
     * for sending.
     */
    fun enable(enable: Boolean) {
        called()
        this.isValidatorEnabled = enable
    }

    /**
     * Tries to send the collected events right away.
     */
    fun forceUpload() {
        uiReportingCallback?.sendSimpleReportMessage("Will try to force upload collected events.")
        // Skips the rule checks. sendEvents still re-arms the timer at the end, which is skipped
        // when one is already pending.
        sendEvents()
    }

    /**
     * Set the configuration from outside, provided by the library success initialization.
     *
     * @param configuration The current configuration value.
     */
    fun init(configuration: ConfigurationData) {
        called()

        // A new listener is registered on every init call. It refreshes limits and intervals but
        // not the startup delay.
        AirlyticsThread.addConfigurationChangedListener { _, newValue ->
            Logger.d(
                "Configuration updated for ${this::class.simpleName}",
            )

            this.configuration = newValue

            setSendingEventCountLimit()
            initTimerIntervals()
        }

        this.configuration = configuration
        // Limits and intervals are copied into fields, and later reads use the fields rather than
        // configuration.
        setSendingEventCountLimit()

        try {
            initTimerIntervals()

            startupDelayInterval = configuration.startupWaitTimerInterval
            // The startup delay applies only while business rules are active and the interval is
            // positive; 0 or the default -1 disables it.
            isStartupDelayActivated =
                !AirlyticsThread.areBusinessRulesDisabled.get() && startupDelayInterval > 0

            Logger.d("isStartupDelayActivated: $isStartupDelayActivated")
        } catch (e: Exception) {
            Logger.e(e)
            ErrorHelper.getInstance().throwRulesInitError()
        }
    }

    /**
     * In order to give feedback of reporting process to the caller of the library, the main thread
     * calls this method which sets again the feedback object.
     */
    fun setReportingCallback(callback: UiReportingCallback?) {
        uiReportingCallback = callback

        // With no dataService the callback is only stored here.
        dataService?.uiReportingCallback = callback
    }

    /**
     * Start the library rules event validation, sending mechanism. If the startup delay mechanism
     * is activated, the sending mechanism is initialized only after the startup timer has elapsed.
     */
    fun start() {
        called()

        try {
            isStarted.set(true)

            if (isStartupDelayActivated) {
                var timerScheduler: ScheduledExecutorService? = null

                try {
                    Logger.d("Scheduling startup timer")
                    timerScheduler = Executors.newScheduledThreadPool(1)
                    timerScheduler.schedule({
                        Logger.d("Startup timer finished, try to init sending mechanism")
                        // Cleared before initSending, so appendToEventStore stops logging the
                        // startup state once the delay ends.
                        isStartupDelayActivated = false
                        initSending()
                        // Shutting down from inside its own task is allowed; the running task
                        // still finishes.
                        timerScheduler?.shutdown()
                    }, startupDelayInterval, TimeUnit.MILLISECONDS)
                } catch (e: Exception) {
                    // On failure the startup delay is dropped and the sending timer starts right
                    // away.
                    isStarted.set(true)
                    isStartupDelayActivated = false
                    Logger.e(e)
                    ErrorHelper.getInstance().throwRulesStartupTimerError()
                    timerScheduler?.shutdown()
                    initSending()
                }
            } else {
                initSending()
            }
        } catch (e: Exception) {
            // Same fallback as above: no startup delay, sending timer started immediately.
            isStarted.set(true)
            isStartupDelayActivated = false
            Logger.e(e)
            ErrorHelper.getInstance().throwRulesStartError()
            initSending()
        }
    }

    companion object {
        /**
         * The first context passed is kept for the life of the process; contexts passed to later
         * getInstance calls are ignored.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: RuleValidator? = null

        /**
         * Retrieve the singleton instance of RuleValidator, creating it on first use.
         *
         * @param context Required android context
         * @return RuleValidator instance
         */
        fun getInstance(context: Context): RuleValidator {
            // Double-checked locking. instance is @Volatile, so another thread sees the fully
            // built object.
            if (instance == null) {
                synchronized(RuleValidator::class.java) {
                    if (instance == null) {
                        instance = RuleValidator(context)
                    }
                }
            }

            return instance as RuleValidator
        }
    }

    init {
        if (instance != null) {
            // The constructor is private, so this only fires on a second construction made through
            // reflection once the singleton exists.
            throw IllegalAccessException("Use getInstance() method to get the single instance of this class.")
        }

        eventStore = EventStore.getInstance(context)
        networkUtils = NetworkUtils(context)
        fileManager = FileManager(context)
        eventDatabase = EventsDatabase.getInstance(context)
        purgeUtils = PurgeUtils.getInstance(context)
        // Enabled by default. enable(false) makes every validation fail while the timer keeps
        // running.
        isValidatorEnabled = true
        isStarted = AtomicBoolean(false)
        areEventsSending = AtomicBoolean(false)
        isTimerRunning = AtomicBoolean(false)
    }
}
