/*
 * Base analytics SDK that keeps one session slot per session type, a periodic data-usage runnable
 * per type, and the registered event callbacks. Work is posted through a handler on a dedicated
 * HandlerThread, but that handler forwards delayed posts to AnalyticsWorker instead of its looper.
 * Setting a session starts data-usage reporting for it. Stopping a session sends the last usage
 * event, records the location, sends a stop event, clears stored preferences and empties the slot.
 * Bridge callbacks are wrapped in an adapter that turns each event into JSON.
 */
package com.velbelix.cm.analytics

import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.telephony.PhoneStateListener
import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.velbelix.cm.analytics.bridge.BridgeAirlyticsSdk
import com.velbelix.cm.analytics.bridge.BridgeConfiguration
import com.velbelix.cm.analytics.bridge.BridgeEventCallback
import com.velbelix.cm.analytics.bridge.BridgePermissionHelper
import com.velbelix.cm.analytics.concurrency.AnalyticsWorker
import com.velbelix.cm.analytics.event.Event
import com.velbelix.cm.analytics.event.SessionStopEvent
import com.velbelix.cm.analytics.model.LocationInfo
import com.velbelix.cm.analytics.model.Session
import com.velbelix.cm.analytics.telephony.SubscriptionHelper
import com.velbelix.cm.analytics.util.DataObservable
import com.velbelix.cm.analytics.util.DefaultNetworkManager
import com.velbelix.cm.analytics.util.PermissionHelper
import com.velbelix.cm.analytics.util.PreferencesUtil
import org.json.JSONException
import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList

abstract class BaseAirlytics protected constructor(appContext: Context) :
    ContextWrapper(appContext), IAnalytics, BridgeAirlyticsSdk {
    @JvmField
    var appContext: Context = appContext

    /**
     * Indexed by session type, so valid types are 0 to 3; a null slot means no active session of
     * that type.
     */
    @VisibleForTesting
    @JvmField
    val sessions: Array<Session?> = arrayOfNulls(4)

    /**
     * Only session types 0 to 2 have a slot here, so only those can start data-usage reporting.
     */
    val periodicDataUsageEventRunnable: Array<PeriodicDataUsageEventRunnable?> =
        arrayOfNulls(3)
    internal val configurationInstance = Configuration(this)
    val phoneStateListeners: Array<PhoneStateListener?> = arrayOfNulls(3)
    /**
     * The thread is started at construction so its looper exists before the handler on the next
     * line is built from it.
     */
    internal val workerThread = HandlerThread("AirlyticsWorker").apply { start() }
    @JvmField
    var workerHandlerInstance: Handler = WorkerHandlerBridge(workerThread.looper)
    @JvmField
    var coroutineWorker = AnalyticsWorker()
    private val rsrpDataObservableInstance = DataObservable<Int>()

    override fun getRsrpDataObservable(): DataObservable<Int> = rsrpDataObservableInstance
    internal var subscriptionHelper = SubscriptionHelper(appContext)

    @VisibleForTesting
    @JvmField
    internal var callbackList = CopyOnWriteArrayList<EventCallback>()

    /**
     * The check and the add share one lock, so concurrent registrations of the same callback store
     * it only once.
     */
    fun registerCallback(callback: EventCallback) {
        synchronized(callbackList) {
            if (!callbackList.contains(callback)) {
                callbackList.add(callback)
            }
        }
        coroutineWorker.registerCallback(callback)
    }

    override fun registerEventCallback(callback: BridgeEventCallback) {
        // Each call wraps the callback in a new adapter, and duplicates are still caught because
        // adapters compare by the wrapped callback.
        registerCallback(JsonBridgeAdapter(callback))
    }

    /**
     * A wrapper for unregistering registered [EventCallback] objects.
     */
    fun unregisterCallback(eventCallback: EventCallback): Boolean {
        callbackList.remove(eventCallback)
        // The returned value reports only the removal from coroutineWorker, not the removal from
        // callbackList.
        return coroutineWorker.unregisterCallback(eventCallback)
    }

    override fun unregisterEventCallback(callback: BridgeEventCallback): Boolean {
        return unregisterCallback(JsonBridgeAdapter(callback))
    }

    override fun getConfiguration(): Configuration { return configurationInstance }

    override val configuration: BridgeConfiguration? get() = configurationInstance

    override fun getContext(): Context { return baseContext }

    override fun getSession(sessionType: Int): Session? { return sessions[sessionType] }

    private var permissionHelperInstance: PermissionHelper? = null
    override val permissionHelper: BridgePermissionHelper get() = getPermissionHelper()

    override fun getPermissionHelper(): PermissionHelper {
        // Created on first request and cached, so later calls return the same helper.
        return permissionHelperInstance ?: PermissionHelper(appContext).also { permissionHelperInstance = it }
    }

    override val airlyticsSDKVersion: String get() = "3.6.3"
    override fun getDefaultNetworkManager(): DefaultNetworkManager? { return defaultNetworkManager }
    @JvmField
    var defaultNetworkManager: DefaultNetworkManager? = null

    class JsonBridgeAdapter(val mJsonEventCallback: BridgeEventCallback) : EventCallback {

        /**
         * Hash and equality depend only on the wrapped callback, so the fresh adapter built in
         * unregisterEventCallback matches the registered one.
         */
        override fun hashCode(): Int { return Objects.hash(mJsonEventCallback) }

        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else if (other == null || javaClass != other.javaClass) {
                false
            } else {
                mJsonEventCallback == (other as JsonBridgeAdapter).mJsonEventCallback
            }
        }

        override fun handleEvent(event: Event) {
            try {
                // Events whose JSON is null are dropped, and a JSONException is logged and
                // swallowed rather than thrown to the caller.
                if (null != event.toJson()) {
                    mJsonEventCallback.handleEvent(event.toJson())
                }
            } catch (e: JSONException) {
                Log.e(TAG, "Failed to serialize JSON", e)
            }
        }
    }

    /**
     * This will intercept postDelayed(Message, Int) and postDelayed(Runnable, Int) in
     * order to make it support Coroutines based behavior.
     */
    inner class WorkerHandlerBridge(looper: Looper) :
        Handler(looper) {
        /**
         * Turns the absolute uptime back into a delay: postDelayed(r, 5000) at uptime 100000
         * arrives as 105000, giving about 5000 ms for coroutineWorker, and the message is never
         * queued on the looper.
         */
        override fun sendMessageAtTime(msg: Message, uptimeMillis: Long): Boolean {
            /**
             * Message should be a runnable here, the post* series of functions wrap a Runnable in a message.
             * Handler.postDelayed ends up calling sendMessageAtTime.
             */
            coroutineWorker.postDelayed(msg.callback, uptimeMillis - SystemClock.uptimeMillis())
            return true
        }
    }

    @WorkerThread
    override fun getSubscriptionHelper(): SubscriptionHelper { return subscriptionHelper }

    @WorkerThread
    override fun startReportingDataUsage(sessionType: Int) {
        val runnable = PeriodicDataUsageEventRunnable(this, sessionType)

        periodicDataUsageEventRunnable[sessionType] = runnable
        // The interval is in seconds, so a value of 60 schedules the first run 60000 ms later.
        workerHandlerInstance.postDelayed(
            runnable,
            configurationInstance.dataUsageReportInterval.toLong() * 1000
        )
    }

    @WorkerThread
    override fun setSession(session: Session?, sessionType: Int) {
        // Storing null only clears the slot, while a non-null session also starts reporting on the
        // worker thread.
        sessions[sessionType] = session
        if (session != null) {
            coroutineWorker.enforceWorkerThread {
                startReportingDataUsage(sessionType)
            }
        }
    }

    @WorkerThread
    override fun stopSession(sessionType: Int) {
        // Does nothing when no session of this type is active.
        val currentSession = sessions[sessionType] ?: return
        coroutineWorker.enforceWorkerThread {
            val endSessionDataUsageEventRunnable =
                periodicDataUsageEventRunnable[sessionType]
            // The final usage event is sent before the slot is cleared, so the closing period is
            // reported for this session.
            if (null != endSessionDataUsageEventRunnable) {
                endSessionDataUsageEventRunnable.sendLastPeriodicEvent(currentSession)
                periodicDataUsageEventRunnable[sessionType] = null
            }
            val locationHelper = getLocationHelper()
            // Location is refreshed before the session closes so the session carries the current
            // location.
            locationHelper.updateLocation()
            currentSession.locationInfo = LocationInfo(locationHelper.lastKnownLocation)
            currentSession.closeSession()
            // The stop event is sent and the stored state is cleared before the slot is emptied;
            // passing null to setSession does not restart reporting.
            sendStopSession(sessionType, currentSession)
            setSession(null, sessionType)
        }
    }

    @WorkerThread
    fun sendStopSession(sessionType: Int, session: Session) {
        sendEvent(SessionStopEvent(session))
        PreferencesUtil.clearPeriodicSession(appContext, sessionType)
        PreferencesUtil.clearSessionStart(appContext, sessionType)
    }

    companion object {
        private val TAG = BaseAirlytics::class.java.simpleName
        const val THREAD_ERROR = "Thread error"

        /**
         * Static object that is provided to all Airlytics users to handle calling public functions on IAnalytics.
         */
        @JvmField
        var instance: IAnalytics? = null
    }
}
