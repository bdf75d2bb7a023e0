/*
 * Wraps a bridge analytics SDK and funnels most of its work through one single-thread executor, so
 * setup, configuration updates, start and stop requests and incoming SDK events run one at a time
 * in submission order. The constructor queues a setup task that cleans caches, records library
 * info, starts the configuration fetch and creates network services, business rules and the wifi
 * receiver, then starts the session. SDK events arrive through eventCallback, are resubmitted to
 * the executor and pass through processCaughtEvent, which validates them, applies rule checks,
 * hands some to the session manager or drops them, and processes the rest. Each configuration
 * assignment runs the configurationData observer. That observer updates isAirlyticsEnabled (which
 * kills or revives the SDK), notifies listeners, pushes intervals into the SDK and retries a start
 * that was deferred. The business-rules flag and UI listeners live in the companion object and are
 * shared by all instances.
 */
package quantum.charter.airlytics

import android.app.Application

import com.velbelix.cm.analytics.bridge.BridgeAirlyticsSdk

import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.properties.Delegates

import quantum.charter.airlytics.callbacks.AirlyticsEventCallback
import quantum.charter.airlytics.callbacks.JsonEventCallbackImpl
import quantum.charter.airlytics.callbacks.UiAirlyticsSwitchCallback
import quantum.charter.airlytics.callbacks.UiConfigurationCallback
import quantum.charter.airlytics.callbacks.UiEventCallback
import quantum.charter.airlytics.callbacks.UiReportingCallback
import quantum.charter.airlytics.configuration.ConfigurationData
import quantum.charter.airlytics.configuration.ConfigurationFetcher
import quantum.charter.airlytics.configuration.ConfigurationListener
import quantum.charter.airlytics.configuration.ConfigurationManager
import quantum.charter.airlytics.configuration.Environment
import quantum.charter.airlytics.error.ErrorEventCallback
import quantum.charter.airlytics.error.ErrorHelper
import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.events.common.Event
import quantum.charter.airlytics.events.common.session.EventSessionManager
import quantum.charter.airlytics.events.common.session.NetworkSessionUtils
import quantum.charter.airlytics.events.connection.wifi.scan.ScanResultEvent
import quantum.charter.airlytics.events.error.ErrorEvent
import quantum.charter.airlytics.lifecycle.AppLifecycleListener
import quantum.charter.airlytics.lifecycle.ApplicationLifecycleReceiver
import quantum.charter.airlytics.logging.Logger
import quantum.charter.airlytics.logging.called
import quantum.charter.airlytics.network.DataService
import quantum.charter.airlytics.network.NetworkReceiver
import quantum.charter.airlytics.network.NetworkUtils
import quantum.charter.airlytics.rules.RuleValidator
import quantum.charter.airlytics.session.ApplicationData
import quantum.charter.airlytics.session.PropertyPersistenceData
import quantum.charter.airlytics.session.Session
import quantum.charter.airlytics.utils.AirlyticsVersionUtils
import quantum.charter.airlytics.utils.EventUtils
import quantum.charter.airlytics.utils.FileManager
import quantum.charter.airlytics.utils.JsonUtils
import quantum.charter.airlytics.utils.LifecycleHelper
import quantum.charter.airlytics.utils.PermissionHelper
import quantum.charter.airlytics.utils.PurgingUtils
import quantum.charter.airlytics.utils.SessionUtils

/**
 * Main thread of Airlytics work.
 *
 * @param context application Context of the main Airlytics class.
 */
internal class AirlyticsThread
/**
 * Creates new instance of Airlytics core.
 *
 * @param context application Context of the main Airlytics class.
 */
(private val context: Application) {
    // Its disabled flags decide which values initAirlyticsSDKIntervals and
    // initAirlyticsSDKLocationUpdateInterval may overwrite in the SDK configuration. Replacing it
    // through setConfigurationManager does not reapply any interval by itself.
    private var sdkConfigurationManager = ConfigurationManager()

    // Keeps Session and ConfigurationFetcher in step with the ApplicationData instance it is
    // attached to just below.
    private val applicationDataListener = object : ApplicationData.ChangeListener {
        override fun onChanged(applicationData: ApplicationData) {
            Logger.d("Application data changed. Application name: ${applicationData.applicationName}, " +
                    "visit id: ${applicationData.applicationVisitId}, environment: ${applicationData.environment}")

            Session.getInstance().setApplicationInfo(applicationData)
            ConfigurationFetcher.getInstance().setApplicationData(applicationData)
        }
    }

    private val applicationData = ApplicationData().apply { listener = applicationDataListener }

    // Delegates.observable runs this after every assignment, even when the new data equals the
    // old. Assignments come from the fetcher callback on whatever thread it uses, and from
    // updateConfiguration on the executor. Steps run in a fixed order: the enabled switch
    // (possibly kill or revive), then listeners, SDK values, the UI callback and last a deferred
    // start.
    private var configurationData: ConfigurationData by Delegates.observable(ConfigurationData()) { _, oldData, newData ->
        Logger.d("Configuration data changed.")
        // This assignment triggers isAirlyticsEnabled's own observer, which acts only when the
        // value actually flips.
        isAirlyticsEnabled = newData.isAirlyticsEnabled

        configurationChangedListeners.forEach {
            it(oldData, newData)
        }

        // These read configurationData, which already holds newData because the observable stores
        // the value before calling this handler.
        initAirlyticsSDKIntervals()
        initAirlyticsSDKLocationUpdateInterval()
        disableAirlyticsSDKFeatures()

        uiConfigurationListener?.onConfigurationChanged(newData)

        // when configuration data changes then restart if collecting stated
        if (isConfigurationLoaded && isStartCalled && !isCollecting) {
            Logger.d("Configuration data loaded, start of the library was called, but library is not collecting, " +
                    "try to start collecting with new configuration data.")
            // startCore only queues a task, and that task rechecks permission and configuration
            // before touching the SDK.
            startCore()
        }
    }

    // isConfigurationLoaded is set only by the fetcher callback, never by updateConfiguration.
    // isStartCalled records a startCore that arrived before configuration and is cleared once a
    // start proceeds.
    private var isConfigurationLoaded = false
    private var isStartCalled = false

    // Assigned in initNetworkServices inside the constructor task, so setEndpoint and
    // initBusinessRules, which run on the same executor afterward, find it set.
    private lateinit var dataService: DataService

    // One worker thread: submitted tasks run one at a time, in the order they were submitted.
    private val airlyticsWorkThreadExecutor = Executors.newSingleThreadExecutor()

    // True after a successful start and false after stopCore. processCaughtEvent uses it to tell
    // an expected CollectingStop event from an unexpected one.
    private var wasCollectingBeforeKill = false

    // The observer runs on the assigning thread, calling kill or revive there. For example, going
    // from true to false notifies the UI switch listener and then calls kill(), while assigning
    // false again does nothing.
    internal var isAirlyticsEnabled: Boolean by Delegates.observable(true) { _, oldEnabled: Boolean, newEnabled: Boolean ->
        if (oldEnabled != newEnabled) {
            uiAirlyticsSwitchListener?.onAirlyticsEnabled(isAirlyticsEnabled)

            if (newEnabled) {
                revive()
            } else {
                kill()
            }
        }
    }

    private var isAppInBackground = false

    private val appLifecycleListener = object : AppLifecycleListener {
        // Yields "not" when networkUtils is still null, which is the case before
        // initNetworkServices has run.
        private val isConnectedText: String?
            get() = if (networkUtils?.isConnectedToWifi != true) "not" else "is"

        override fun onAppBackground() {
            Logger.d("App is background and " + isConnectedText + " connected to wifi")
            isAppInBackground = true
        }

        override fun onAppForeground() {
            Logger.d("App is foreground and " + isConnectedText + " connected to wifi")
            isAppInBackground = false
        }
    }

    // Holds "NONE" until the constructor task assigns a random UUID, which initSession then passes
    // to Session.start.
    var sessionId = "NONE"

    // libraryCreatedTimestamp is set by initLibraryInfo. libraryInitTime becomes the milliseconds
    // from that moment to a collecting-start event; for example, created at 1000 with the event at
    // 1750 gives 750.
    private var libraryCreatedTimestamp: Long = 0
    private var libraryVersion = "NONE"
    private var libraryInitTime: Long = -1

    private var networkUtils: NetworkUtils? = null

    private var networkReceiver: NetworkReceiver? = null
    private var applicationLifecycleReceiver: ApplicationLifecycleReceiver? = null

    private var airlyticsSdk: BridgeAirlyticsSdk? = null

    private var fileManager: FileManager? = null

    private var rules: RuleValidator? = null

    /**
     * Checks if the Airlytics is actually collecting data or not.
     *
     * @return true if Airlytics started collecting data.
     */
    val isCollecting: Boolean
        get() {
            called()
            // A null SDK counts as not collecting.
            airlyticsSdk?.let {
                if (it.isCollecting) {
                    return true
                }
            }
            return false
        }

    init {
        // Created before the task is queued, so the task can use it with !!.
        fileManager = FileManager(context)

        try {
            // Registered synchronously, before the task, so applicationLifecycleReceiver already
            // exists when initErrorHelper, initBusinessRules and initSession attach their
            // listeners to it.
            registerApplicationLifecycleCallbacks()

            // This task runs on the single-thread executor, so every later submitted task runs
            // after it, in order. The order inside it matters: dataService is set before
            // initBusinessRules reads it, rules exists before initWifiReceiver takes its
            // wifiStateListener, and sessionId is set before initSession uses it. Exceptions
            // thrown inside the task go to the worker thread's uncaught exception handler, not
            // to the catch below.
            airlyticsWorkThreadExecutor.execute {
                cleanUpCachedData(fileManager!!)
                writeLogFile()

                sessionId = UUID.randomUUID().toString()
                initLibraryInfo()

                cleanOldPurgingSystem()

                initErrorHelper()

                initConfigurationData()
                initNetworkServices()

                initBusinessRules()

                initWifiReceiver()

                initSession()
            }
        } catch (e: Exception) {
            // Reached only for failures in registration or in handing the task to the executor.
            Logger.e(e, "Could not run self-init methods for Airlytics Core, ")
            // we cannot proceed if component instances cannot be created, so just crash it here
            throw IllegalStateException("Library instance was not created", e)
        }
    }

    private fun cleanOldPurgingSystem() {
        called()
        PurgingUtils.getInstance(context).cleanOldData()
    }

    private fun cleanUpCachedData(manager: FileManager) {
        // Does nothing unless logging is enabled. Then it clears the test directory only when the
        // version check reports a change, and always saves the current version so the next run
        // compares against it.
        if (Logger.isLoggable()) {
            Logger.d("cleanUpCachedData: this version is loggable, thus will try to clean cache")
            val versionUtils = AirlyticsVersionUtils(context)
            val isUpdated = versionUtils.hasAirlyticsVersionUpdated()
            if (isUpdated) {
                Logger.d("Airlytics version was updated. Clear cache")
                manager.deleteTestDir()
            }

            versionUtils.saveCurrentAirlyticsVersion()
            EventUtils().deleteOldTestFiles(context)
        }
    }

    // Re-enables rules and rebuilds the SDK link, then restarts only if LifecycleHelper's
    // persisted collecting flag is on. That restart still waits for permission and configuration.
    // It runs on whichever thread flipped isAirlyticsEnabled.
    internal fun revive() {
        called()
        Logger.d("Airlytics are revived")
        rules?.enable(true)

        initCore()

        if (LifecycleHelper.getInstance(context).wasCollecting()) {
            startCore()
        }
    }

    // Stops the SDK but leaves LifecycleHelper's collecting flag and wasCollectingBeforeKill
    // unchanged, so a later revive can restart collection.
    internal fun kill() {
        called()
        Logger.d("Airlytics are killed")
        rules?.enable(false)

        airlyticsSdk?.stopCollectingEvents()
    }

    /**
     * Stops the Airlytics library core.
     */
    fun stopCore() {
        called()
        // Acts only when the SDK reports collecting. The CollectingStop event that the SDK then
        // emits is resubmitted to this same executor, so it is handled after this task has cleared
        // wasCollectingBeforeKill.
        airlyticsWorkThreadExecutor.submit {
            Logger.d("isCollecting: $isCollecting")
            if (isCollecting) {
                airlyticsSdk?.stopCollectingEvents()
                LifecycleHelper.getInstance(context).setCollecting(false)
                wasCollectingBeforeKill = false
            }
        }
    }

    /**
     * Starts the Airlytics library core and initializes all the internal routines.
     */
    fun startCore() {
        called()
        airlyticsWorkThreadExecutor.submit {
            // A failing permission check counts as not granted, and the request is then dropped
            // rather than deferred.
            val hasReadPhoneStatePermission = try {
                PermissionHelper().hasReadPhoneStatePermission(context)
            } catch (e: Exception) {
                Logger.e(e, "Could not determine if phone permissions is granted.")
                false
            }

            Logger.d("User granted phone permissions: $hasReadPhoneStatePermission")
            if (!hasReadPhoneStatePermission) {
                return@submit
            }

            // The request is remembered: the configurationData observer calls startCore again once
            // configuration is loaded.
            if (!isConfigurationLoaded) {
                Logger.d("Configuration not loaded yet, will wait for updated configuration data.")
                isStartCalled = true
                return@submit
            }

            Logger.d("Configuration is loaded, starting SDK.")
            isStartCalled = false
            // An SDK that is already collecting is left alone, but the collecting flags below are
            // still set to true.
            if (airlyticsSdk != null && !isCollecting) {
                Logger.d("Sdk is not null and not collecting. Will start collecting.")

                rules?.start()
                airlyticsSdk?.startCollectingEvents()
                initAirlyticsSDKLocationUpdateInterval()
            }

            Logger.d("deviceAnalytics is null: " + (airlyticsSdk == null))
            // airlyticsSdk is set only in initCore(deviceUuid, ...), so until that task has run,
            // this reports a start error instead of marking collection as on.
            if (airlyticsSdk == null) {
                ErrorHelper.getInstance().throwSdkStartError()
            } else {
                LifecycleHelper.getInstance(context).setCollecting(true)
                wasCollectingBeforeKill = true
            }
        }
    }

    // Copies configuration values into the SDK configuration, skipping each one marked disabled in
    // sdkConfigurationManager. It does nothing while there is no SDK, and it is called from the
    // configurationData observer and after SDK setup.
    internal fun initAirlyticsSDKIntervals() {
        val config = airlyticsSdk?.configuration
        config?.apply {
            // Always overwritten from configuration, with no disable flag. setSingleSim can also
            // change it between configuration updates.
            isSingleSimMode = configurationData.isSingleSim
            if (!sdkConfigurationManager.isCellSignalStrengthUpdatesDisabled) {
                cellSignalStrengthReportingInterval = configurationData.periodicCellUsageInterval
            }
            if (!sdkConfigurationManager.isPeriodicDataUsageUpdatesDisabled) {
                dataUsageReportInterval = configurationData.periodicWifiUsageInterval
            }
            if (!sdkConfigurationManager.isRssiUpdatesDisabled) {
                // The value in seconds is passed unchanged.
                rssiReportingInterval = configurationData.rssiCollectingIntervalInSeconds
            }
            if (!sdkConfigurationManager.isCellNeighborUpdatesDisabled) {
                cellNeighborReportInterval = configurationData.cellNeighborEventCollectingInterval
            }
            if (!sdkConfigurationManager.isFirstQosTestUpdatesDisabled) {
                qosTestCampTime = configurationData.firstQosTestTimeInterval
            }
            if (!sdkConfigurationManager.isNextQosTestUpdatesDisabled) {
                qosTestInterval = configurationData.nextQosTestTimeInterval.toLong()
            }
            if (!sdkConfigurationManager.isHostLatencyUpdatesDisabled) {
                isHostLatencyEnabled = configurationData.isHostLatencyEnabled
            }
        }
    }

    // Kept separate so startCore can reapply it after collection starts.
    internal fun initAirlyticsSDKLocationUpdateInterval() {
        if (!sdkConfigurationManager.isLocationUpdatesDisabled) {
            airlyticsSdk?.configuration?.locationUpdateInterval = configurationData.locationCollectingIntervalInSeconds
        }
    }

    // Sets only the wifi throughput switch, to either value taken from configuration.
    internal fun disableAirlyticsSDKFeatures() {
        airlyticsSdk?.configuration?.apply {
            isWifiThroughputEnabled = configurationData.isWifiThroughputEnabled
        }
    }

    private fun initConfigurationData() {
        called()
        val fetcher = ConfigurationFetcher.getInstance()
        // The listener runs on whatever thread the fetcher calls it from, and its assignment runs
        // the configurationData observer on that thread.
        fetcher.start(context, object : ConfigurationListener {
            override fun onConfigurationLoaded(config: ConfigurationData) {
                Logger.d("Configuration is loaded.")
                // Set before the assignment so that the observer's deferred-start check already
                // sees configuration as loaded.
                isConfigurationLoaded = true
                configurationData = config
            }
        })
    }

    // Synchronized on this instance, as is processCaughtEvent. It is reached from the executor
    // through initCore and from revive on the thread that flips isAirlyticsEnabled.
    @Synchronized
    private fun initConnectionManagerAnalytics() {
        called()

        try {
            // With a null SDK the safe calls do nothing, and the check below throws, which
            // initCore turns into an initialization error event.
            airlyticsSdk?.registerEventCallback(JsonEventCallbackImpl(eventCallback))
            val version = airlyticsSdk?.airlyticsSDKVersion
            Logger.d("Airlytics SDK version: $version")
            Session.getInstance().setSDKVersion(version)
        } catch (e: Exception) {
            Logger.e(e, "Could not initialize Airlytics SDK")
            throw e
        }

        Logger.d("deviceAnalytics is null: " + (airlyticsSdk == null))
        if (airlyticsSdk == null) {
            throw NullPointerException("Airlytics SDK instance is null")
        }

        initAirlyticsSDKIntervals()
        disableAirlyticsSDKFeatures()
    }

    private fun initSession() {
        called()

        // A parse failure leaves propertyPersistenceData at its previous value (null on first use)
        // and reports an error, but the session still starts.
        try {
            val properties = JsonUtils.getJsonFromResources(context, "properties")
            propertyPersistenceData = PropertyPersistenceData(properties)
        } catch (e: Exception) {
            Logger.e(e, "Could not parse property persistence json")
            ErrorHelper.getInstance().throwPropertyPersistenceInitError()
        }

        val sessionUtils = SessionUtils.getInstance(context)
        val session = Session.getInstance().apply {
            start(this@AirlyticsThread.sessionId, propertyPersistenceData, configurationData, sessionUtils)
            retrieveApplicationVersion(context)
        }
        // Lets the session hear foreground and background changes from the receiver registered in
        // the constructor.
        applicationLifecycleReceiver?.let {
            it.lifecycleObserver?.addLifecycleListener(session.applicationLifecycleListener)
        }
        NetworkSessionUtils.getInstance()
                .also { it.init(context) }
        EventSessionManager.getInstance()
                .also { it.init(context) }
    }

    /**
     * Custom callback for post event processing.
     *
     * @param originalEventJson original event json from CM category.
     * @param event             instance of parsed DefaultEvent object, contains timestamps and event type.
     * @param outputEventJson   json with metadata that will be saved within Airlytics library.
     */
    private fun postprocessingEvent(originalEventJson: String, event: DefaultEvent, outputEventJson: String) {
        called()
        // Shared by normal events and error events; error events pass an empty original json.
        EventUtils().postprocessingEvent(context, originalEventJson, event, outputEventJson)
    }

    fun setEndpoint(endpoint: String) {
        // Queued so it runs after the constructor task has assigned dataService.
        airlyticsWorkThreadExecutor.submit { dataService.setEndpoint(endpoint) }
    }

    /**
     * Custom callback for event processing.
     */
    @Synchronized
    private fun processCaughtEvent(eventJson: String) {
        called()

        // Captured before any work, so the time and background state reflect arrival rather than
        // processing time.
        val messageReceivedTime = System.currentTimeMillis()
        val isMessageReceivedInBackground = Session.getInstance().isAppInBackground

        Logger.d(eventJson)
        // Just for debug
        if (Logger.isLoggable()) {
            fileManager?.getFileFromExternalDir("inputEvents.json")?.appendText(eventJson + "\n")
        }

        if (!validate(eventJson)) {
            Logger.e("Event json is not readable: $eventJson")
            return
        }

        // A parse failure reports an error and leaves event null, which skips everything below.
        var event: DefaultEvent? = null
        try {
            event = DefaultEvent.createFromJson(eventJson)
        } catch (e: Exception) {
            Logger.e(e, "Could not get default event from event json")
            ErrorHelper.getInstance().throwEventParsingError(null)
        }

        if (event != null) {
            Logger.d("Caught " + event.getType() + " event.")
            event.setMessageReceivedTime(messageReceivedTime)
            event.setMessageReceivedInBackground(isMessageReceivedInBackground)

            //business rules
            val session = Session.getInstance()

            if (!areBusinessRulesDisabled.get()) {
                // While a start or initialization sequence is expected, an event of the wrong kind
                // is passed to ErrorHelper. The collecting-start check takes priority.
                if (session.isCollectingStartSequence && !event.isCollectingStartEvent) {
                    ErrorHelper.getInstance().throwCollectingStartEventNotReceived(event)
                } else if (session.isInitializationSequence && !event.isInitializationEvent) {
                    ErrorHelper.getInstance().throwInitializationEventNotReceived(event)
                }
            }

            //retrieve actual session info data
            if (event.isCollectingStartEvent || session.isCollectingStartSequence) {
                // Refreshes the session's library and application info on every event of the start
                // sequence, not only the first.
                libraryInitTime = System.currentTimeMillis() - libraryCreatedTimestamp

                session.setLibraryInfo(libraryInitTime, libraryVersion)
                session.setApplicationInfo(applicationData)
            }

            // With rules on, session events go whole to EventSessionManager and skip the generic
            // processing below.
            if (!areBusinessRulesDisabled.get() && event.isSessionEvent) {
                val sessionManager = EventSessionManager.getInstance()
                sessionManager.processSessionEvent(eventJson, event, messageReceivedTime, isMessageReceivedInBackground)
                return
            }

            // With rules off, wifi session start and stop events take a separate path and also
            // skip the rest.
            if (areBusinessRulesDisabled.get() && (event.isWifiSessionStartEvent || event.isWifiSessionStopEvent)) {
                Logger.d("Business rules are disabled, caught " + event.getType() +
                        " event. Will process separately into SSID and BSSID events.")
                EventSessionManager.getInstance().processWifiEventWhenRulesDisabled(eventJson, event,
                        messageReceivedTime, isMessageReceivedInBackground)
                return
            }

            if (event.isCollectingStopEvent) {
//                as call to stopCollecting will generate this event,
//                if we receive it when not expecting to stop we need to force activities stop
                if (wasCollectingBeforeKill) {
                    // wasCollectingBeforeKill still true means stopCore did not clear it, so the
                    // stop is treated as unexpected and only logged. In every branch the event
                    // itself continues to normal processing.
                    Logger.e("Received CollectingStop event when Airlytics should proceed collecting.")
                } else {
                    Logger.d("Received CollectingStop event after called stopCollecting on SDK.")
                    // After an intended stop, an SDK that still collects gets the flags restored
                    // to collecting and an SDK stop error reported.
                    if (isCollecting) {
                        Logger.e("Error: SDK is still collecting.")
                        LifecycleHelper.getInstance(context).setCollecting(true)
                        wasCollectingBeforeKill = true
                        ErrorHelper.getInstance().throwSdkStopError()
                    } else {
                        Logger.d("Success: SDK stopped collecting.")
                    }
                }
            }

            //discard scan results with empty device list
            if (event.isScanResultEvent && !areBusinessRulesDisabled.get()) {
                // With rules on, scan results whose list is null or empty are dropped.
                val scanEvent = ScanResultEvent(eventJson)
                if (scanEvent.scanDataList.isNullOrEmpty()) {
                    Logger.d("Discarding " + Event.ScanResult.typeName + " event because it doesn't contain any result items.")
                    return
                }
            }

            //discard location events when they arrive too early
            if (event.isLocationEvent && !areBusinessRulesDisabled.get()) {
                // With rules on, EventUtils decides whether a location event came too soon, using
                // the configured discarding interval.
                val shouldDiscard = EventUtils().shouldDiscardLocationEvent(event,
                        configurationData.locationEventDiscardingTimeInterval)

                if (shouldDiscard) {
                    Logger.d("LocationUpdate event received too early. Discarding location event.")
                    return
                }
            }

            // Whatever passes the filters is turned into output json and then postprocessed.
            val outputLog = EventUtils().processEvent(eventJson, event, messageReceivedTime,
                    isMessageReceivedInBackground)

            postprocessingEvent(eventJson, event, outputLog)
        }
    }

    // The SDK reaches this through JsonEventCallbackImpl. It only queues work, so events are
    // processed in arrival order on the executor, and a rejected submission is logged and that
    // event is lost.
    private val eventCallback = object : AirlyticsEventCallback {
        override fun onEventCaught(eventJson: String) {
            called()

            try {
                airlyticsWorkThreadExecutor.submit {
                    processCaughtEvent(eventJson)
                }
            } catch (e: Exception) {
                Logger.e(e, "Could not process caught event")
            }
        }
    }

    /**
     * Checks that the event json is valid.
     *
     * @param eventJson json of the event from the CM category.
     * @return true if the event json is valid.
     */
    private fun validate(eventJson: String): Boolean {
        called()

        val isJsonValid = JsonUtils.isJsonValid(eventJson)
        if (!isJsonValid) {
            Logger.e("This is not a valid event json.")
        }

        return isJsonValid
    }

    private fun writeLogFile() {
        called()
        Logger.enableWritingFile(context)
    }

    private fun initErrorHelper() {
        // Error events bypass processCaughtEvent: they become output json carrying the current
        // session event index and are postprocessed with an empty original json.
        val errorHelper = ErrorHelper.getInstance().apply {
            init(object : ErrorEventCallback {
                override fun onErrorEventCaught(event: ErrorEvent) {
                    val outputJson = getOutputEvent(event)
                    Logger.e("onErrorEventCaught: $outputJson")
                    postprocessingEvent("", event, outputJson)
                }
            })
        }
        applicationLifecycleReceiver?.let {
            it.lifecycleObserver?.addLifecycleListener(errorHelper.getAppLifecycleListener())
        }
    }

    /**
     * Creates the output json that will be displayed by Airlytics.
     *
     * @param event default business rules event object.
     * @return output event json.
     */
    private fun getOutputEvent(event: DefaultEvent): String {
        called()
        return EventUtils().getOutputEvent(event, Session.getInstance().eventIndex)
    }

    private fun initLibraryInfo() {
        called()
        // Also starts the clock that libraryInitTime is measured from.
        libraryVersion = "4.7.4"
        libraryCreatedTimestamp = System.currentTimeMillis()
    }

    private fun initNetworkServices() {
        called()
        networkUtils = NetworkUtils(context)
        // Must run before initBusinessRules, which hands dataService to the rules.
        dataService = DataService.getInstance()
    }

    private fun initBusinessRules() {
        called()
        // Rules are configured with whatever configurationData holds when this runs, and they
        // receive later changes only through their own means.
        rules = RuleValidator.getInstance(context)
        rules?.init(configurationData)
        rules?.dataService = dataService
        applicationLifecycleReceiver?.lifecycleObserver?.addLifecycleListener(rules?.appLifecycleListener)
    }

    private fun initWifiReceiver() {
        called()
        // Must run after initBusinessRules, otherwise the receiver gets a null listener.
        networkReceiver = NetworkReceiver(context).also {
            it.networkListener = rules?.wifiStateListener
            it.register()
        }
    }

    // Turns any failure in SDK setup, including the null-SDK exception, into an initialization
    // error event instead of propagating it.
    private fun initCore() {
        called()

        try {
            initConnectionManagerAnalytics()
        } catch (e: Exception) {
            Logger.e(e, "Could not initialize Airlytics Core")
            ErrorHelper.getInstance().throwSdkInitializationError()
        }
    }

    private fun registerApplicationLifecycleCallbacks() {
        called()
        applicationLifecycleReceiver = ApplicationLifecycleReceiver().also {
            it.register()
        }
        // The listener only logs and tracks foreground state, and it is attached before any other
        // lifecycle listener.
        applicationLifecycleReceiver?.lifecycleObserver?.addLifecycleListener(appLifecycleListener)
    }

    fun enableValidation(enable: Boolean) {
        airlyticsWorkThreadExecutor.submit { rules?.enable(enable) }
    }

    fun forceUpload() {
        airlyticsWorkThreadExecutor.submit { rules?.forceUpload() }
    }

    // Applies the app identity and SDK on the executor, after anything already queued.
    fun initCore(deviceUuid: String, appVisitId: String?, appName: String, env: Environment, airlyticsSdk: BridgeAirlyticsSdk) {
        called()

        airlyticsWorkThreadExecutor.submit {
            // A null or empty visit id becomes "undefined"; for example, "" gives "undefined".
            val visitId = if (appVisitId.isNullOrEmpty()) "undefined" else appVisitId

            Logger.tag("Environment").d("Initializing Airlytics Core version 4.7.4" +
                    " with environment variable set to ${env.name}." +
                    " Device uuid: $deviceUuid, app name: $appName, visit id: $visitId.")

            applicationData.setData(deviceUuid, appName, visitId, env)
            this.airlyticsSdk = airlyticsSdk

            initCore()
        }
    }

    fun updateConfiguration(config: ConfigurationData) {
        // Runs the full observer on the executor but does not mark configuration as loaded, so a
        // deferred start still waits for the fetcher.
        airlyticsWorkThreadExecutor.submit { configurationData = config }
    }

    fun setUiConfigurationCallback(callback: UiConfigurationCallback) {
        airlyticsWorkThreadExecutor.submit {
            // The callback receives the current configuration at once, then every later change
            // through the observer.
            uiConfigurationListener = callback
            callback.onConfigurationChanged(configurationData)
        }
    }

    fun refreshConfiguration() {
        airlyticsWorkThreadExecutor.submit {
            ConfigurationFetcher.getInstance().getConfigFile(true)
        }
    }

    fun disableBusinessRules(disable: Boolean) {
        // Read by processCaughtEvent and hasValidWifiSession. Setting it through the executor
        // orders the change after events already queued.
        airlyticsWorkThreadExecutor.submit { areBusinessRulesDisabled.set(disable) }
    }

    fun setUiEventCallback(callback: UiEventCallback) {
        airlyticsWorkThreadExecutor.submit { uiEventListener = callback }
    }

    fun setUiAirlyticsSwitchCallback(callback: UiAirlyticsSwitchCallback) {
        airlyticsWorkThreadExecutor.submit { uiAirlyticsSwitchListener = callback }
    }

    fun getSavedEventsList() {
        airlyticsWorkThreadExecutor.submit {
            // Nothing is sent without a UI event listener. A missing rules object or event store
            // yields an empty list, and the copy hands the listener a separate list.
            uiEventListener?.let {
                val eventsList = rules?.eventStore?.eventList ?: listOf()
                it.onEventSaved(ArrayList(eventsList)) // converting to ArrayList
            }
        }
    }

    fun setEftPrivacyMode(isEftPrivacyMode: Boolean) {
        airlyticsWorkThreadExecutor.submit {
            airlyticsSdk?.configuration?.isEftPrivacyMode = isEftPrivacyMode
        }
    }

    fun setUiReportingCallback(callback: UiReportingCallback) {
        airlyticsWorkThreadExecutor.submit {
            rules?.setReportingCallback(callback)
        }
    }

    fun setConfigurationManager(configManager: ConfigurationManager) {
        airlyticsWorkThreadExecutor.submit { sdkConfigurationManager = configManager }
    }

    /**
     * Returns true if wifi session is active, false otherwise.
     */
    fun hasValidWifiSession(): Boolean {
        // Runs on the caller's thread, not the executor. The rules flag picks which session
        // tracker is asked.
        return if (!areBusinessRulesDisabled.get()) {
            EventSessionManager.getInstance().wifiSession.isSessionActive
        } else {
            Session.getInstance().hasActiveWifiSession()
        }
    }

    fun setSingleSim(isSingleSim: Boolean) {
        airlyticsWorkThreadExecutor.submit {
            airlyticsSdk?.configuration?.isSingleSimMode = isSingleSim
        }
    }

    // These members are static: the rules flag, UI listeners and property data are shared across
    // instances and usable without one.
    companion object {
        var areBusinessRulesDisabled = AtomicBoolean(false)

        var uiEventListener: UiEventCallback? = null
        var uiConfigurationListener: UiConfigurationCallback? = null
        var uiAirlyticsSwitchListener: UiAirlyticsSwitchCallback? = null

        /**
         * A CopyOnWriteArrayList, so the observer can iterate while other threads add or remove
         * listeners.
         */
        private val configurationChangedListeners: MutableList<(ConfigurationData, ConfigurationData) -> Unit> = CopyOnWriteArrayList()

        fun addConfigurationChangedListener(listener: (ConfigurationData, ConfigurationData) -> Unit) {
            configurationChangedListeners.add(listener)
        }

        fun removeConfigurationChangedListener(listener: (ConfigurationData, ConfigurationData) -> Unit) {
            configurationChangedListeners.remove(listener)
        }

        /**
         * Set by initSession and left unchanged there if the properties resource fails to parse.
         */
        var propertyPersistenceData: PropertyPersistenceData? = null
    }
}
