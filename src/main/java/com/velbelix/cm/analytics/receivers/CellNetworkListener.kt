/*
 * Tracks cellular networks and turns their appearance and loss into cell sessions. From API 23,
 * the constructor registers a default-network callback. When a cellular network with internet or
 * IMS capability changes, a CreateSessionRunnable is posted to analytics; it resolves the cell
 * identity and session type, records the type for that network and creates a session. When that
 * network is lost, a StopSessionRunnable stops the recorded session type and drops the map entry,
 * while checkCellNetworks replays the current cellular networks through the same callback.
 */
package com.velbelix.cm.analytics.receivers

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log

import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting

import com.velbelix.cm.analytics.IAnalytics
import com.velbelix.cm.analytics.telephony.ACellIdentity
import com.velbelix.cm.analytics.telephony.ALteCellIdentity
import com.velbelix.cm.analytics.util.CellUtil

import org.jetbrains.annotations.TestOnly

/**
 * Network Connectivity Manager will notify if either LTE network or Non LTE network state changed
 * If LTE/Non LTE state changed, it will be notified by NetworkCallback onCapabilitiesChanged()
 */

class CellNetworkListener(val analytics: IAnalytics, context: Context, val connectivityManager: ConnectivityManager)  {

    /**
     * Stays null below API 23, where registration is skipped; checkCellNetworks then returns at
     * once and getNetworkCapabilitesToProcess returns null.
     */
    @VisibleForTesting
    var networkCallback: ConnectivityManager.NetworkCallback? = null
        private set

    @VisibleForTesting
    internal val primaryTelephonyManager = CellUtil.getPrimaryTelephonyManager(context)

    /**
     * Session type per network, written by CreateSessionRunnable and read and cleared by
     * StopSessionRunnable, both of which run through analytics.post.
     */
    @VisibleForTesting
    internal val networkAndSessionTypeMap = HashMap<Network, Int>()

    companion object {
        private val TAG = CellNetworkListener::class.java.simpleName
    }

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            registerNetworkConnectivityMonitor()
        }
    }

    private fun registerNetworkConnectivityMonitor() {
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            // Holds the last cellular network that passed the capability check, so onLost reacts
            // only to that one.
            var network: Network? = null

            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities)
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    // Either internet or IMS capability is enough; a cellular network with neither
                    // posts nothing.
                    if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ||
                            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_IMS)
                    ) {
                        this.network = network
                        analytics.post(CreateSessionRunnable(networkCapabilities, network, CellUtil()))
                    }
                }
            }

            override fun onLost(network: Network) {
                // The loss of any other network is ignored, including an earlier cellular network
                // whose slot a later one has taken.
                if (network == this.network) {
                    Log.d(TAG, "Cellular Network OFF")
                    analytics.post(StopSessionRunnable(network))
                }
            }
        }

        this.networkCallback = networkCallback
        val defaultNetworkManager = analytics.defaultNetworkManager
        // When defaultNetworkManager is null, the callback object is still stored but never
        // registered.
        defaultNetworkManager?.registerDefaultNetworkCallback(networkCallback)
    }

    fun checkCellNetworks(init: Boolean) {
        val callback = networkCallback ?: return
        val networks = connectivityManager.allNetworks
        try {
            for (network in networks) {
                val networkCapabilities = getNetworkCapabilitesToProcess(network) ?: continue
                // With init true, each cellular network is passed to onAvailable before
                // onCapabilitiesChanged.
                if (init) {
                    callback.onAvailable(network)
                }
                callback.onCapabilitiesChanged(network, networkCapabilities)
            }
        } catch (e: SecurityException) {
            // getNetworkCapabilities may throw SecurityException.
            Log.e(TAG, "Failed to getNetworkCapabilities", e)
        }
    }

    /**
     * Returns null for a null network, before the callback exists, when the system reports no
     * capabilities, or when the network is not cellular.
     */
    fun getNetworkCapabilitesToProcess(network: Network?) : NetworkCapabilities? {
        if (network == null || networkCallback == null) return null

        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return null
        if (!capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return null
        return capabilities
    }

    @TestOnly
    fun setNetworkAndSessionTypeMap(network: Network, sessionType: Int) {
        this.networkAndSessionTypeMap[network] = sessionType
    }

    /**
     * Returns the live map rather than a copy, so readers see later updates.
     */
    fun getNetworkAndSessionTypeMap(): Map<Network, Int> {
        return networkAndSessionTypeMap
    }

    fun unregisterNetworkConnectivityMonitor() {
        // Only removes the registration; networkCallback keeps its value, so checkCellNetworks can
        // still invoke it directly.
        val networkCallback = networkCallback ?: return
        val defaultNetworkManager = analytics.defaultNetworkManager
        defaultNetworkManager?.removeDefaultNetworkCallback(networkCallback)
    }

    inner class CreateSessionRunnable(private val networkCapabilities: NetworkCapabilities,
                                      private val network: Network,
                                      private val cellUtil: CellUtil) : Runnable {

        override fun run() {
            val analytics = analytics
            val cellIdentityAndSession = getCellIdentityAndSession()
            // Records the session type for this network so that StopSessionRunnable can later stop
            // the matching session.
            networkAndSessionTypeMap[network] = cellIdentityAndSession.second
            cellUtil.createCellSessionIfNeeded(analytics, cellIdentityAndSession.first, cellIdentityAndSession.second, true)
        }

        private fun getCellIdentityAndSession(): Pair<ACellIdentity, Int> {
            // The dual-SIM lookup needs API 29 and is skipped in single-SIM mode; for example, API
            // 28 or single-SIM mode takes the primary TelephonyManager path with session type 1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !analytics.configuration.isSingleSimMode) {
                return getCellIdentityForDualSim()
            }
            return getCellIdentityForLessThanQandSingleSim()
        }

        @RequiresApi(Build.VERSION_CODES.Q)
        private fun getCellIdentityForDualSim(): Pair<ACellIdentity, Int> {
            // The subscription id comes from the captured capabilities and selects both the
            // session type and its TelephonyManager.
            val subId = CellUtil.getSubId(networkCapabilities)
            val sessionType = analytics.subscriptionHelper.getSessionTypeBySubId(subId)
            var cellIdentity: ACellIdentity? = null
            val tm = analytics.subscriptionHelper.getTelephonyManager(sessionType)
            if (tm != null) {
                // The service-state lookup is tried first; if it yields no identity, the
                // TelephonyManager-only lookup is used instead.
                val serviceState = CellUtil.getServiceState(tm)
                if (serviceState != null) {
                    cellIdentity = CellUtil.getACellIdentity(tm, serviceState, analytics, sessionType)
                }
                if (cellIdentity == null) {
                    cellIdentity = CellUtil.getACellIdentity(tm, analytics, sessionType)
                }
            }
            // Without a TelephonyManager or any identity, ALteCellIdentity.UNKNOWN is reported
            // with the resolved session type.
            return Pair(cellIdentity ?: ALteCellIdentity.UNKNOWN, sessionType)
        }

        private fun getCellIdentityForLessThanQandSingleSim(): Pair<ACellIdentity, Int> {
            val cellIdentity = primaryTelephonyManager?.let {
                cellUtil.getCurrentCellIdentity(
                    it,
                    analytics.context,
                    false
                )
            }

            // This path always uses session type 1, and it uses UNKNOWN when there is no primary
            // TelephonyManager or no identity.
            return Pair(cellIdentity ?: ALteCellIdentity.UNKNOWN, 1)
        }
    }

    // Call when cellular network is off
    inner class StopSessionRunnable(private val network: Network) : Runnable {
        override fun run() {
            // Does nothing if no session type was recorded for this network, for example when it
            // was already stopped.
            networkAndSessionTypeMap[network]?.let { sessionType ->
                analytics.stopSession(sessionType)
                networkAndSessionTypeMap.remove(network)
            }
        }
    }
}
