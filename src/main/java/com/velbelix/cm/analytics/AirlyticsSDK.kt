/*
 * Runs the analytics collector's lifecycle as one process-wide instance. Construction starts a
 * no-doze timer and posts setup of the network, diagnostics and subscription watchers to a handler
 * on the base class's worker thread. startCollectingEvents and stopCollectingEvents only flip a
 * requested flag and post start or stop runnables to that same handler, so setup and teardown run
 * one at a time, in the order they were asked for. The start runnable turns on isCollecting, which
 * gates sendEvent, then sends start events, replays stop events for interrupted sessions and
 * registers each missing receiver and listener. The stop runnable ends sessions, sends a stop
 * event, unregisters everything and turns isCollecting off last, while the timer task acts on the
 * no-doze flags that start and stop set.
 */
package com.velbelix.cm.analytics

import app.core.TelephonyCallbackAdapter

import android.Manifest
import android.app.AppOpsManager
import android.app.KeyguardManager
import android.app.job.JobScheduler
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.display.DisplayManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.telephony.TelephonyManager
import android.util.Log
import android.util.SparseIntArray
import android.view.Display

import androidx.annotation.AnyThread
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat

import com.velbelix.cm.analytics.bridge.BridgeAirlyticsSdk
import com.velbelix.cm.analytics.cape.CapeAgent
import com.velbelix.cm.analytics.datapath.DataPathProvider
import com.velbelix.cm.analytics.event.CollectingStartEvent
import com.velbelix.cm.analytics.event.CollectingStopEvent
import com.velbelix.cm.analytics.event.Event
import com.velbelix.cm.analytics.event.InitializationEvent
import com.velbelix.cm.analytics.event.ThroughputEvent
import com.velbelix.cm.analytics.event.WifiSuggestionAuthFailureEvent
import com.velbelix.cm.analytics.location.FusedLocationHelper
import com.velbelix.cm.analytics.location.ILocationHelper
import com.velbelix.cm.analytics.location.MobilityHelper
import com.velbelix.cm.analytics.model.AppOpsManagerModeValue
import com.velbelix.cm.analytics.model.CellSession
import com.velbelix.cm.analytics.model.LocationInfo
import com.velbelix.cm.analytics.model.Session
import com.velbelix.cm.analytics.model.WifiSession
import com.velbelix.cm.analytics.qos.CellQosListener
import com.velbelix.cm.analytics.qos.QosSsidMatcherInitRunnable
import com.velbelix.cm.analytics.qos.ThroughputCallable
import com.velbelix.cm.analytics.receivers.AirplaneModeBroadcastReceiver
import com.velbelix.cm.analytics.receivers.BatteryHealthReceiver
import com.velbelix.cm.analytics.receivers.CellNetworkListener
import com.velbelix.cm.analytics.receivers.DozeEventBroadcastReceiver
import com.velbelix.cm.analytics.receivers.PhoneCallBroadcastReceiver
import com.velbelix.cm.analytics.receivers.PowerModeReceiver
import com.velbelix.cm.analytics.receivers.SamsungTetherChangeReceiver
import com.velbelix.cm.analytics.receivers.TetherBroadcastReceiver
import com.velbelix.cm.analytics.receivers.TimeZoneChangedBroadcastReceiver
import com.velbelix.cm.analytics.receivers.WifiBroadcastReceiver
import com.velbelix.cm.analytics.telephony.AirlyticsPhoneCallback
import com.velbelix.cm.analytics.telephony.CellularDataCallback
import com.velbelix.cm.analytics.telephony.DefaultSubscriptionChangedListener
import com.velbelix.cm.analytics.telephony.DisplayInfoStateListenerHelper
import com.velbelix.cm.analytics.telephony.PhoneStateListenerHelper
import com.velbelix.cm.analytics.telephony.SubscriptionHelper
import com.velbelix.cm.analytics.usage.UsageSampleProvider
import com.velbelix.cm.analytics.usage.getBestSampleProvider
import com.velbelix.cm.analytics.util.AppOpsManagerUtils
import com.velbelix.cm.analytics.util.Constants
import com.velbelix.cm.analytics.util.DefaultDiagnosticsManager
import com.velbelix.cm.analytics.util.DefaultNetworkManager
import com.velbelix.cm.analytics.util.JobUtil
import com.velbelix.cm.analytics.util.PermissionHelper
import com.velbelix.cm.analytics.util.PreferencesUtil
import com.velbelix.cm.analytics.util.RootUtil
import com.velbelix.cm.analytics.util.SdkExecutor
import com.velbelix.cm.analytics.util.StringMatcher

import java.util.Timer
import java.util.TimerTask

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Production code gets the single instance through getInstance, which passes the application
 * context; this constructor is opened only for tests.
 */
open class AirlyticsSDK @VisibleForTesting constructor(appContext: Context) :
    BaseAirlytics(appContext) {
    /**
     * Bound to the base class's workerThread looper. The constructor's setup block and every start
     * and stop runnable are posted here, so they never overlap and run in post order.
     */
    @VisibleForTesting
    @JvmField
    protected var initializationHandler: Handler

    private var tetherBroadcastReceiver: TetherBroadcastReceiver? = null
    private var samsungTetherChangeReceiver: SamsungTetherChangeReceiver? = null

    private var wifiReceiver: WifiBroadcastReceiver? = null
    private var cellularCallback: CellularDataCallback? = null
    private var defaultSubscriptionChangedListener: DefaultSubscriptionChangedListener? = null
    private var phoneCallBroadcastReceiver: PhoneCallBroadcastReceiver? = null
    private var batteryHealthReceiver: BatteryHealthReceiver? = null
    private var powerModeReceiver: PowerModeReceiver? = null
    /**
     * Set from the CollectingStartEvent timestamp and handed to MobilityHelper; the stop runnable
     * resets it to 0.
     */
    private var collectionStartTimestamp: Long = 0L

    @VisibleForTesting
    internal var dataPathProvider: DataPathProvider? = null

    internal var defaultDiagnosticsManager: DefaultDiagnosticsManager? = null

    private var dozeEventBroadcastReceiver: DozeEventBroadcastReceiver? = null
    private var airplaneModeBroadcastReceiver: AirplaneModeBroadcastReceiver? = null
    /**
     * Never reset by stop, so InitializationEvent goes out only on the first start of this
     * instance.
     */
    private var initEventSent = false
    private var capeAgent: CapeAgent? = null

    private var suggestionConnectionStatusListener: WifiManager.SuggestionConnectionStatusListener? = null

    private var timeZoneChangedBroadcastReceiver: TimeZoneChangedBroadcastReceiver? = null
    private var displayInfoStateListenerHelper: DisplayInfoStateListenerHelper? = null

    /**
     * Keyed by session type. SparseIntArray.get returns 0 for a type that was never set.
     */
    private val networkStateSparseArray = SparseIntArray()
    var cellNetworkListener: CellNetworkListener? = null
        private set
    /**
     * Changes only on initializationHandler. Between startCollectingEvents and the posted runnable
     * it stays false, and sendEvent drops events in that gap.
     */
    private var mCollecting:Boolean = false
    /**
     * Flipped at once on the caller's thread under the instance lock, so a second start or stop is
     * rejected before any runnable runs.
     */
    private var collectingRequested: Boolean = false

    /**
     * The false argument makes this a non-daemon timer thread.
     */
    private val noDozeTimer = Timer("NoDozeTimer", false)
    private val noDozeTimerTask: NoDozeTimerTask = NoDozeTimerTask()

    var appOpsManagerUtils: AppOpsManagerUtils? = null

    internal var cellQosListener: CellQosListener? = null

    private var mobilityHelper: MobilityHelper? = null

    private val locationHelperInstance: ILocationHelper

    override fun getLocationHelper(): ILocationHelper = locationHelperInstance

    init {
        // set up no doze job scheduler
        noDozeTimer.schedule(noDozeTimerTask, INITIAL_NO_DOZE_DELAY, INITIAL_NO_DOZE_PERIOD)

        initializationHandler = Handler(workerThread.looper)

        this.locationHelperInstance = FusedLocationHelper(this)
        // Assigned before the post below so the posted block can read it.
        this.subscriptionHelper = SubscriptionHelper(this.appContext)

        initializationHandler.post {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Only on API 30 and up; on older devices it stays null and is passed as null to
                // the data path calls.
                defaultDiagnosticsManager = DefaultDiagnosticsManager(this).apply { this.register() }
            }

            // startDataPathProvider and stopDataPathProvider return early while this is null. This
            // block is posted before any start runnable can be posted, so it has always run first
            // on the same handler.
            this.defaultNetworkManager = DefaultNetworkManager(this.appContext, workerHandlerInstance).apply { this.unregister() }
            defaultNetworkManager?.register()
            val subscriptionHelper = this.subscriptionHelper
            val permissionCheck = ContextCompat.checkSelfPermission(this.appContext, Manifest.permission.READ_PHONE_STATE)

            // READ_PHONE_STATE is checked only here, once. If it is granted later, the
            // subscription listener is not created until a new instance is built.
            if (permissionCheck == PackageManager.PERMISSION_GRANTED && subscriptionHelper != null) {
                this.defaultSubscriptionChangedListener =
                    DefaultSubscriptionChangedListener(appContext, workerHandlerInstance, subscriptionHelper).apply { this.register() }
            }
        }
    }

    /**
     * The no-argument overload passes -1 as subId.
     */
    override fun getUsageSampleProvider(subId: Int): UsageSampleProvider {
        return getBestSampleProvider(appContext, subId)
    }

    /**
     * Delivers each message to every registered callback in list order. A message whose obj is not
     * an Event throws ClassCastException.
     */
    inner class CallbackHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            for (callback in callbackList) {
                callback.handleEvent(msg.obj as Event)
            }
        }

    }

    override fun getNRState(sessionType: Int): Int {
        return networkStateSparseArray.get(sessionType)
    }

    override fun setNRState(nrState: Int, sessionType: Int) {
        networkStateSparseArray.put(sessionType, nrState)
    }

    /**
     * Looked up from the context on every access rather than cached.
     */
    private val appOpsManager: AppOpsManager
        get() = appContext.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager

    private val wifiManager: WifiManager
        get() = appContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    override fun getUsageSampleProvider(): UsageSampleProvider {
        return this.getUsageSampleProvider(-1)
    }

    /**
     * Shares the instance monitor with setCollecting and the start and stop calls, so a reader on
     * any thread sees the last write.
     */
    @get:Synchronized
    override val isCollecting: Boolean
        get() = mCollecting

    @Synchronized
    private fun setCollecting(collecting: Boolean) {
        mCollecting = collecting
    }

    /**
     * Three flags are guarded by this task's own monitor. Start and stop only record what they
     * want, and the next timer tick carries it out. Example: start while not running sets
     * isRescheduling; within about a second run calls rescheduleNoDoze, and a true result sets
     * isNoDozeRunning. A later stop then sets isCancelling, and the following tick cancels the
     * job.
     */
    inner class NoDozeTimerTask : TimerTask() {

        var isNoDozeRunning = false
        var isRescheduling = false
        var isCancelling = false

        private fun cancelNoDoze() {
            val jobScheduler = appContext.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            jobScheduler.cancel(JobUtil.JOB_ID_NO_DOZE)
        }

        /**
         * When the job never became running, nothing is marked for cancel. So a start quickly
         * followed by a stop before the next tick does nothing at all.
         */
        @Synchronized
        fun conditionallyCancelNoDoze() {
            isRescheduling = false
            if (isNoDozeRunning) {
                isCancelling = true
            }
        }

        /**
         * Clearing isCancelling first means a stop followed by a start before the tick keeps the
         * job instead of cancelling it.
         */
        @Synchronized
        fun conditionallyReschedule() {
            isCancelling = false
            if (!isNoDozeRunning) {
                isRescheduling = true
            }
        }

        /**
         * Returns false when the configuration disables no-doze or rescheduling throws
         * IllegalStateException. The result becomes isNoDozeRunning, so a failed attempt leaves it
         * false and a later start can try again.
         */
        private fun rescheduleNoDoze(): Boolean {
            return if (configurationInstance.isNoDoze) {
                try {
                    NoDozeJobService.rescheduleJob(JobUtil.JOB_ID_NO_DOZE, appContext)
                } catch (e: IllegalStateException) {
                    Log.w(TAG, "failed to reschedule nodozejobservice", e)
                    false
                }
            } else false
        }

        @Synchronized
        override fun run() {
            // Each conditional method clears the other flag, so at most one branch has work on a
            // given tick; ticks with neither flag set do nothing.
            if (isCancelling) {
                Log.i(TAG, "Cancel NoDoze")
                cancelNoDoze()
                isNoDozeRunning = false
                isCancelling = false
            } else if (isRescheduling) {
                Log.i(TAG, "reschedule NoDoze")
                isNoDozeRunning = rescheduleNoDoze()
                Log.i(TAG, "reschedule NoDoze. is running: $isNoDozeRunning")
                isRescheduling = false
            }
        }
    }

    /**
     * Does nothing until the start runnable has created cellNetworkListener, and nothing again
     * after stop clears it.
     */
    override fun checkCellConnection() {
        cellNetworkListener?.checkCellNetworks(false)
    }

    /**
     * Returns early if a start has already been requested without a later stop. isCollecting turns true
     * on the initialization handler, not here.
     */
    @Synchronized
    override fun startCollectingEvents() {
        if (collectingRequested) {
            Log.w(TAG, "startCollecting when already collecting")
            return
        }
        collectingRequested = true

        // Persists the collecting state as true; the stop runnable writes false.
        PreferencesUtil.toggleCollectingEvents(appContext, true)
        if (configurationInstance.isNoDoze) {
            noDozeTimerTask.conditionallyReschedule()
        }
        val qosSsidMatcherInitRunnable =
            QosSsidMatcherInitRunnable(appContext.resources)
        // Built on the worker handler, not initializationHandler. Until it finishes,
        // QosSsidMatcherInitRunnable.ssidStringMatcher is unset and isSsidAllowedForQos returns
        // false.
        workerHandlerInstance.post(qosSsidMatcherInitRunnable)
        initializationHandler.post(startCollectingRunnable)
    }

    @WorkerThread
    private fun checkSessionInterruptions() {
        // Checks session types 0, 1 and 2. Type 0 is parsed as a Wi-Fi session and the others as
        // cell sessions.
        for (i in 0 until 3) {
            handleSessionInterruptions(i)
        }
        // Runs after startDataPathProvider in the start runnable, so the provider exists here
        // whenever a network manager was set.
        if (dataPathProvider != null) {
            dataPathProvider!!.dataPathInterrupted()
        }
    }

    // Sends the stop event for a session that was still persisted as started
    @WorkerThread
    private fun handleSessionInterruptions(sessionType: Int) {
        // A non-empty stored start marks a session that was never closed.
        val sessionStart = PreferencesUtil.getSessionStart(appContext, sessionType)
        if (!sessionStart.isNullOrEmpty()) {
            val periodicSession = PreferencesUtil.getPeriodicSession(appContext, sessionType)
            val session: Session? = if (sessionType == 0) {
                WifiSession.fromJson(appContext, sessionStart, periodicSession)
            } else {
                CellSession.fromJson(appContext, sessionStart, periodicSession)
            }
            // Stored JSON that fails to parse into a session is skipped without a stop event.
            if (session == null) {
                return
            }
            sendStopSession(sessionType, session)
        }
    }

    /**
     * Returns true only when it created the listener, which then checks cell networks at once with
     * true. An existing listener or a null ConnectivityManager gives false.
     */
    fun setupListenerForCellularEvents(connectivityManager: ConnectivityManager?): Boolean {
        if (cellNetworkListener == null && connectivityManager != null) {
            cellNetworkListener = CellNetworkListener(this, appContext, connectivityManager)
            cellNetworkListener!!.checkCellNetworks(true)
            return true
        }
        if (connectivityManager == null) {
            Log.d(TAG, "getStartCollectingRunnable: ConnectivityManager is null")
        }
        return false
    }

    private val startCollectingRunnable: Runnable
        get() = Runnable {
            // Set first so the start and initialization events sent just below pass the
            // isCollecting check in sendEvent.
            setCollecting(true)

            val collectingStartEvent = CollectingStartEvent()
            this.collectionStartTimestamp = collectingStartEvent.timestamp
            sendEvent(collectingStartEvent)

            if (!initEventSent) {
                val rootUtil = RootUtil()
                sendEvent(
                    InitializationEvent(
                        appContext,
                        configurationInstance.isSingleSimMode, rootUtil
                    )
                )
                initEventSent = true
            }

            // Each receiver is created only when its field is null, so repeating the start
            // runnable never registers the same kind twice; stop nulls these fields again.
            if (batteryHealthReceiver == null) {
                batteryHealthReceiver = BatteryHealthReceiver(this)
                    .apply{ this.register() }
            }
            if (powerModeReceiver == null) {
                powerModeReceiver = PowerModeReceiver(this)
                   .apply { this.register() }
            }

            // Must come before checkSessionInterruptions, which tells the data path provider about
            // the interruption.
            startDataPathProvider(defaultNetworkManager, defaultDiagnosticsManager)
            checkSessionInterruptions()

            if (wifiReceiver == null) {
                wifiReceiver = WifiBroadcastReceiver(this, appContext)
                    .apply { register() }
            }


            if (cellularCallback == null) {

                cellularCallback = CellularDataCallback(this, workerHandlerInstance).apply {
                    this.register(appContext)
                }
            }

            // The doze receiver is only set up on API 23 and up, matching the version check in the
            // stop runnable.
            if (dozeEventBroadcastReceiver == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                dozeEventBroadcastReceiver = DozeEventBroadcastReceiver(this, appContext).apply {
                    this.register()
                }
            }

            val connectivityManager =
                appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Catching Throwable keeps a failure here from skipping the rest of the setup below.
            try {
                setupListenerForCellularEvents(connectivityManager)
            } catch (e: Throwable) {
                Log.e(TAG, "failed to listen for cellular events", e)
            }

            if (airplaneModeBroadcastReceiver == null) {
                airplaneModeBroadcastReceiver = AirplaneModeBroadcastReceiver(this).apply {
                    this.register()
                }
            }

            if (timeZoneChangedBroadcastReceiver == null) {
                timeZoneChangedBroadcastReceiver = TimeZoneChangedBroadcastReceiver(this)
                    .apply{
                        this.register()
                    }
            }
            if (tetherBroadcastReceiver == null) {
                tetherBroadcastReceiver = TetherBroadcastReceiver(this)
                    .apply {
                        this.register()
                    }
            }
            // A second tether receiver, created and torn down the same way as the first.
            if (samsungTetherChangeReceiver == null) {
                samsungTetherChangeReceiver = SamsungTetherChangeReceiver(this)
                    .apply {
                     this.register()
                    }
            }

            // The phone call receiver is registered only when the configuration enables EFT
            // privacy mode.
            if (configurationInstance.isEftPrivacyMode && phoneCallBroadcastReceiver == null) {
                phoneCallBroadcastReceiver = PhoneCallBroadcastReceiver(this)
                    .apply {
                        this.register()
                    }
            }

            val wifiManager = wifiManager
            // Built from the companion's instance. When instance is null, no executor exists and
            // the Wi-Fi suggestion listener is not set up.
            val sdkExecutor = instance
                    ?.let { SdkExecutor(it) }

            if (sdkExecutor != null) {
                    // A SecurityException from adding the suggestion listener is logged, and the
                    // rest of startup goes on.
                    try {
                        setupWifiSuggestionAuthFailureEvents(
                            wifiManager,
                            sdkExecutor
                        )
                    } catch (securityException : SecurityException) {
                        Log.d(
                            TAG,
                            "setupWifiSuggestionAuthFailureEvents: ${securityException.localizedMessage}"
                        )
                    }
                }

            // A new helper is built on every start; an IllegalStateException when starting it is
            // logged and skipped.
            val phoneStateListenerHelper = PhoneStateListenerHelper(this@AirlyticsSDK)
            try {
                phoneStateListenerHelper.startPhoneStateListener()
            } catch (e: IllegalStateException) {
                Log.w(TAG, "filed to start phone state listener", e)
            }

            this.displayInfoStateListenerHelper =
                DisplayInfoStateListenerHelper(this@AirlyticsSDK).apply {
                    startDisplayInfoListener()
                }

            val appOpsManager = appOpsManager
            val modeChangedListener = AppOpsManagerModeValue()
            // Gets the same phone state helper. stopCollectingEvents calls stopOpChangedListener
            // on this object directly from the caller's thread.
            appOpsManagerUtils = AppOpsManagerUtils(
                phoneStateListenerHelper, appOpsManager,
                modeChangedListener, this@AirlyticsSDK
            ).apply{
                setupOpChangedListener(workerHandlerInstance)
            }

            // Created only when the availability check passes and no helper exists yet. It
            // receives the collectionStartTimestamp set at the top of this runnable.
            if (PermissionHelper.isGooglePlayServicesAvailable(appContext) && mobilityHelper == null) {
                this.mobilityHelper =
                    MobilityHelper(appContext, this.workerHandlerInstance, collectionStartTimestamp)
            }
        }

    private val stopCollectingRunnable: Runnable
        get() = Runnable {
        // The data path provider is stopped before sessions end. It also returns early, and stays
        // in place, when defaultNetworkManager is null.
        stopDataPathProvider(defaultNetworkManager, defaultDiagnosticsManager)

        // The same three session types that checkSessionInterruptions covers.
        for (i in 0 until 3) {
            stopSession(i)
        }

        PreferencesUtil.toggleCollectingEvents(appContext, false)
        val collectingStopEvent = CollectingStopEvent()
        // isCollecting is still true at this point, so sendEvent accepts the stop event.
        sendEvent(collectingStopEvent)

        collectionStartTimestamp = 0L

        if (wifiReceiver != null) {
            wifiReceiver!!.unregister()
            wifiReceiver = null
        }

        if (cellularCallback != null) {
            cellularCallback!!.unregister(appContext)
            cellularCallback = null
        }

        if (cellNetworkListener != null) {
            cellNetworkListener!!.unregisterNetworkConnectivityMonitor()
            cellNetworkListener = null
        }

        stopPhoneStateListeners()

        // Only stops the listener; the helper object is replaced on the next start.
        displayInfoStateListenerHelper?.stopDisplayInfoListener()

        mobilityHelper?.unregister(appContext)
        mobilityHelper = null

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (dozeEventBroadcastReceiver != null) {
                dozeEventBroadcastReceiver!!.unregister()
                dozeEventBroadcastReceiver = null
            }
        }

        if (airplaneModeBroadcastReceiver != null) {
            airplaneModeBroadcastReceiver!!.unregister()
            airplaneModeBroadcastReceiver = null
        }

        if (timeZoneChangedBroadcastReceiver != null) {
            timeZoneChangedBroadcastReceiver!!.unregister()
            timeZoneChangedBroadcastReceiver = null
        }

        if (tetherBroadcastReceiver != null) {
            tetherBroadcastReceiver!!.unregister()
            tetherBroadcastReceiver = null
        }
        if (samsungTetherChangeReceiver != null) {
            samsungTetherChangeReceiver!!.unregister()
            samsungTetherChangeReceiver = null
        }
        if (phoneCallBroadcastReceiver != null) {
            phoneCallBroadcastReceiver!!.unregister()
            phoneCallBroadcastReceiver = null
        }
        if (batteryHealthReceiver != null) {
            batteryHealthReceiver!!.unregister()
            batteryHealthReceiver = null
        }
        if (powerModeReceiver != null) {
            powerModeReceiver!!.unregister()
            powerModeReceiver = null
        }

        // The listener can only have been added on API 30 and up, so removal is checked against
        // the same version.
        if (suggestionConnectionStatusListener != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            wifiManager.removeSuggestionConnectionStatusListener(suggestionConnectionStatusListener!!)
        }
        // Done last so events sent during teardown still pass sendEvent.
        setCollecting(false)
    }

    /**
     * For each non-null slot: on API 31 and up an AirlyticsPhoneCallback is unregistered through
     * its adapted TelephonyCallback, and any other listener gets listen with 0, which clears all
     * of its events. The slot is then set to null, but the array keeps its size. If
     * TelephonyManager is null the calls are skipped and the slots are still cleared.
     */
    private fun stopPhoneStateListeners() {
        val telephonyManager = appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val length = phoneStateListeners.size
        for (i in 0 until length) {
            val listener = phoneStateListeners[i]
            if (listener != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && listener is AirlyticsPhoneCallback) {
                    telephonyManager?.unregisterTelephonyCallback(
                        TelephonyCallbackAdapter.toTelephonyCallback(listener.callback)
                    )
                } else {
                    telephonyManager?.listen(listener, 0)
                }
                phoneStateListeners[i] = null
            }
        }
    }

    /**
     * The op-changed listener is stopped on the caller's thread. The remaining teardown runs later
     * on initializationHandler, in order with the start runnables, and isCollecting stays true
     * until it finishes.
     */
    @Synchronized
    override fun stopCollectingEvents() {
        if (!collectingRequested) {
            Log.w(TAG, "stop collecting without start")
            return
        }
        collectingRequested = false

        // Only marks the job for cancel; the timer thread cancels it on its next tick, and only if
        // it is running.
        noDozeTimerTask.conditionallyCancelNoDoze()

        appOpsManagerUtils?.stopOpChangedListener()

        initializationHandler.post(stopCollectingRunnable)
    }

    @VisibleForTesting
    internal fun startDataPathProvider(
        defaultNetworkManager: DefaultNetworkManager?,
        defaultDiagnosticManager: DefaultDiagnosticsManager?
    ) {
        // Without a network manager no provider is created or started.
        if (defaultNetworkManager == null) {
            return
        }
        // stopDataPathProvider sets the field to null, so each start after a stop builds a new
        // provider and, when enabled, a new QoS listener.
        if (dataPathProvider == null) {
            if (Constants.IS_HOST_LATENCY_ENABLED) {
                val qosListener = CellQosListener(this)
                // Registered as a callback, so the QoS listener receives every event the callback
                // handler delivers.
                registerCallback(qosListener)
                this.cellQosListener = qosListener
            }

            val displayManager = appContext.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
            val defaultDisplay = displayManager.getDisplay(Display.DEFAULT_DISPLAY)
            // The string "keyguard" is the value of Context.KEYGUARD_SERVICE.
            val keyguardManager = appContext.getSystemService("keyguard") as KeyguardManager
            dataPathProvider = DataPathProvider(this, defaultDisplay, keyguardManager)
        }

        dataPathProvider?.startProducing(this, defaultNetworkManager, defaultDiagnosticManager)
    }

    @VisibleForTesting
    internal fun stopDataPathProvider(
        defaultNetworkManager: DefaultNetworkManager?,
        defaultDiagnosticsManager: DefaultDiagnosticsManager?
    ) {
        if (defaultNetworkManager == null) {
            return
        }
        // Stops the current provider, clears the field, then stops the QoS listener and removes it
        // from the callbacks.
        dataPathProvider?.stopProducing(this, defaultNetworkManager, defaultDiagnosticsManager)
        dataPathProvider = null
        this.cellQosListener?.run {
            this.stopAll()
            unregisterCallback(this)
        }
        this.cellQosListener = null
    }

    /**
     * Goes to coroutineWorker, not initializationHandler, so these commands are not ordered with
     * start and stop.
     */
    override fun post(command: Runnable) {
        coroutineWorker.post(command)
    }

    override fun postDelayed(command: Runnable, delayMillis: Long) {
        coroutineWorker.postDelayed(command, delayMillis)
    }

    /**
     * True only when the active path's prefix is exactly "Wifi" and the current Wi-Fi session's
     * SSID passes the QoS matcher.
     */
    private fun isAbleToRunSpeedTest(): Boolean {
        val path = dataPathProvider?.activePath
        return path != null && path.prefix == "Wifi" && isSsidAllowedForQos()
    }

    private fun isSsidAllowedForQos(): Boolean {
        val wifiSession = getSession(0) as WifiSession
        val ssidStringMatcher: StringMatcher? = QosSsidMatcherInitRunnable.ssidStringMatcher
        // A matcher that is not built yet gives false.
        return ssidStringMatcher?.matches(wifiSession.ssid) ?: false
    }

    /**
     * Returns true once the test is queued, not when it finishes. The measurement runs later on
     * coroutineWorker, so this call never blocks.
     */
    override fun runSpeedTest(isSpeedBoosted: Boolean): Boolean {
        val path = dataPathProvider?.activePath
        return if (path != null && isAbleToRunSpeedTest()) {
            this.post {
                // Uses the path captured before posting, so the measurement targets that network
                // even if the active path changes meanwhile.
                val callable = ThroughputCallable(
                    configurationInstance.getQosInfo(),
                    1,
                    path.network,
                    getBestSampleProvider(this.context)
                )
                val isSpeedBoostedString =
                    if (isSpeedBoosted) "True" else "False"
                // Blocks the coroutineWorker thread until the measurement returns.
                val throughputSample = callable.call()
                // Read again after the measurement, so the event carries the session's last link
                // speed and RSSI as they are then.
                val wifiSession= getSession(0)
                sendEvent(
                    ThroughputEvent(
                        wifiSession as WifiSession,
                        throughputSample, wifiSession.lastLinkSpeed, wifiSession.lastRssi,
                        "test_A",
                        isSpeedBoostedString
                    )
                )
            }

            true
        } else {
            false
        }
    }

    /**
     * Null events are dropped, and so is every event sent while isCollecting is false.
     */
    @AnyThread
    override fun sendEvent(event: Event?) {
        if (isCollecting && event != null) {
            coroutineWorker.sendMessage(event, false)
        }
    }

    /**
     * Reads and writes the session in slot 0, the Wi-Fi session type.
     */
    @Deprecated("")
    var wifiSession: WifiSession?
        get() = getSession(0) as WifiSession?
        set(wifiSession) {
            setSession(wifiSession, 0)
        }

    /**
     * Acts only on API 30 and up with ACCESS_FINE_LOCATION granted. The listener is kept in a
     * field so the stop runnable can remove it.
     */
    fun setupWifiSuggestionAuthFailureEvents(wifiManager: WifiManager, sdkExecutor: SdkExecutor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {

            if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            {
                suggestionConnectionStatusListener = WifiManager.SuggestionConnectionStatusListener { wifiNetworkSuggestion, reason ->
                    val locationInfo = LocationInfo(
                        locationHelper.getLastKnownLocation()
                    )
                    // Callbacks without a suggestion send nothing.
                    if (wifiNetworkSuggestion != null) {
                        sendEvent(
                            WifiSuggestionAuthFailureEvent(
                                wifiNetworkSuggestion,
                                reason,
                                System.currentTimeMillis(),
                                locationInfo
                            )
                        )
                    }
                }
                wifiManager.addSuggestionConnectionStatusListener(sdkExecutor, suggestionConnectionStatusListener!!)
            } else{
                Log.i(TAG, "Location Permission not Given")
            }
        }
    }

    companion object {
        private val TAG = AirlyticsSDK::class.java.simpleName
        const val CAPE_AGENT = "cape"
        /**
         * Milliseconds, as Timer.schedule takes them: first no-doze check delay and then the
         * period between checks.
         */
        const val INITIAL_NO_DOZE_DELAY:Long = 500
        const val INITIAL_NO_DOZE_PERIOD: Long = 1000

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context?): BridgeAirlyticsSdk {
            if (instance == null) {
                if (context == null) {
                    throw IllegalArgumentException("Context cannot be null")
                }
                instance = AirlyticsSDK(context.applicationContext)
            }
            return instance as BridgeAirlyticsSdk
        }

        @JvmStatic
        fun getInstance(): IAnalytics? {
            return instance
        }
    }
}
