package com.velbelix.cm.analytics.qos

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import com.velbelix.cm.analytics.AirlyticsSDK
import com.velbelix.cm.analytics.EventCallback
import com.velbelix.cm.analytics.event.DataPathStartEvent
import com.velbelix.cm.analytics.event.Event
import com.velbelix.cm.analytics.event.SessionStartEvent
import com.velbelix.cm.analytics.event.SessionStopEvent

/**
 * Listens for cellular session and data path events, when detected
 * a [Runnable] will be spun up to perform other network tests
 *
 * @param sdk The sdk
 */
internal class CellQosListener(private val sdk: AirlyticsSDK) : EventCallback {

    companion object {
        private val TAG = CellQosListener::class.java.simpleName

        /**
         * Returns the capabilities of the active network if possible
         *
         * @param connectivityManager the platform connectivity manager
         * @return The active network's capabilities
         */
        fun getActiveCapabilities(connectivityManager: ConnectivityManager?): NetworkCapabilities? {
            // This is null below API M, with no ConnectivityManager, or when there is no active
            // network.
            return getActiveNetwork(connectivityManager)?.let {
                connectivityManager?.getNetworkCapabilities(it)
            }
        }

        /**
         * Returns active network if possible
         *
         * @param connectivityManager the platform connectivity manager
         * @return The active network
         */
        fun getActiveNetwork(connectivityManager: ConnectivityManager?): Network? {
            // activeNetwork exists only from API M.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && connectivityManager != null) {
                connectivityManager.activeNetwork
            } else {
                null
            }
        }

        /**
         * Returns whether the active network is Cellular
         *
         * @param connectivityManager the platform connectivity manager
         * @return Whether the active network is cellular
         */
        fun isActiveNetworkCellular(connectivityManager: ConnectivityManager?): Boolean {
            // Unknown capabilities count as not cellular, so no tests are scheduled.
            return getActiveCapabilities(connectivityManager)?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ?: false
        }
    }

    /**
     * The manager is resolved once, at construction.
     */
    private val connectivityManager = sdk.appContext
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    internal var cellQosRunnableThread: Thread? = null

    /**
     * This method, scheduleTests and stopAll share this instance's lock, so the thread field is
     * replaced atomically.
     */
    @Synchronized override fun handleEvent(event: Event) {
        val isEftPrivacyMode = sdk.getConfiguration().isEftPrivacyMode

        // Only sessions with prefix "Cell" trigger scheduling. Other sessions are ignored.
        if (event is SessionStartEvent && event.session.getEventPrefix() == "Cell") {
            Log.d(TAG, "cell session start, scheduling")
            scheduleTests(isEftPrivacyMode, event.session.sessionId)
        } else if (event is SessionStopEvent && event.session.getEventPrefix() == "Cell") {
            Log.d(TAG, "cellsessionstop, canceling")
            stopAll()
        } else if (event is DataPathStartEvent) {
            // A data path event without a session id schedules nothing.
            event.dataSessionId?.let { sessionId ->
                Log.d(TAG, "datapath start, scheduling")
                scheduleTests(isEftPrivacyMode, sessionId)
            }
         }
    }

    /**
     * Schedule cellQos Runnable
     *
     * @param isEftPrivacyMode  whether privacy mode is turned on
     * @param sessionId The session Id for the datapath or session, that we are linking these tests to
     */
    @Synchronized fun scheduleTests(isEftPrivacyMode: Boolean, sessionId: String) {
        // If either scheduled with different or same session, stop and reschedule
        stopAll()

        // After stopAll at most one runnable thread exists. A new one starts only on an active
        // cellular network with privacy mode on.
        if (isActiveNetworkCellular(connectivityManager) && isEftPrivacyMode)  {
            Log.d(TAG, "cellular and eft, scheduling")
            cellQosRunnableThread = Thread(CellQosRunnable(sdk, sessionId)).also { it.start() }
        } else {
            // With privacy mode on, reaching here means the network check failed.
            Log.d(TAG, if (isEftPrivacyMode) "not cellular" else "not eftprivacy mode")
        }
    }

    /**
     * Cancel that runnable tests
     */
    @Synchronized fun stopAll() {
        // interrupt only signals the thread. It does not wait for it to finish.
        cellQosRunnableThread?.interrupt()
        // Clearing the field makes a repeated stopAll a no-op.
        cellQosRunnableThread = null
    }
}
