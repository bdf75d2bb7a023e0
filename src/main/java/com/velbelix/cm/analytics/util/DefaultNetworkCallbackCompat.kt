/*
 * Wraps a ConnectivityManager.NetworkCallback so it only hears about the system's active cellular
 * or Wi-Fi network. The wrapper keeps the active Network in activeNetwork, seeded at construction
 * by matching activeNetworkInfo against allNetworks. Each incoming event passes through
 * checkActiveNetwork, which compares NetworkInfo objects. When the active network has changed, it
 * sends onLost for the old network and onAvailable for the new one before the event is forwarded.
 * register always unregisters first, then registers the wrapper.
 */
package com.velbelix.cm.analytics.util

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.annotation.RequiresApi
import com.velbelix.cm.analytics.event.ErrorEvent

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class DefaultNetworkCallbackCompat constructor(
    val callback: ConnectivityManager.NetworkCallback,
    private val connectivityManager: ConnectivityManager,
) : ConnectivityManager.NetworkCallback() {
    companion object {
        private const val ERROR_TAG = "Registration exception"
    }

    /**
     * Last network reported available to the wrapped callback; null before any match and after its
     * loss.
     */
    private var activeNetwork: Network? = null

    init {
        activeNetwork = getActiveNetwork()
    }

    /*
     * Returns whether the given network is the active one. When it is and differs from the
     * tracked network, the previous one is reported lost and the new one available.
     */
    private fun checkActiveNetwork(network: Network): Boolean {
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        val networkInfo = connectivityManager.getNetworkInfo(network)
        // Networks are matched by equality of NetworkInfo; if both lookups return null they
        // compare equal and the network counts as active.
        if (activeNetworkInfo == networkInfo) {
            if (activeNetwork != network) {
                activeNetwork?.run { callback.onLost(this) }
                activeNetwork = network
                callback.onAvailable(network)
            }
            return true
        }
        return false
    }

    /**
     * Returns null when there is no active NetworkInfo or when no network in allNetworks matches
     * it.
     */
    private fun getActiveNetwork(): Network? = connectivityManager.activeNetworkInfo?.let {
        connectivityManager.allNetworks.find { network ->
            connectivityManager.getNetworkInfo(
                network,
            ) == it
        }
    }

    override fun onAvailable(network: Network) {
        // Read before checkActiveNetwork, which may change activeNetwork. With A tracked and B
        // arriving, the check sends onLost(A) and onAvailable(B), and this flag is false. With B
        // already tracked, the check sends nothing and the call below forwards onAvailable.
        val alreadyTracked = activeNetwork == network
        if (checkActiveNetwork(network) && alreadyTracked) {
            callback.onAvailable(network)
        }
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        if (checkActiveNetwork(network)) {
            callback.onCapabilitiesChanged(network, networkCapabilities)
        }
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        if (checkActiveNetwork(network)) {
            callback.onLinkPropertiesChanged(network, linkProperties)
        }
    }

    override fun onLost(network: Network) {
        // Only the loss of the tracked network is forwarded; losses of any other network are
        // ignored.
        if (activeNetwork != null && activeNetwork == network) {
            activeNetwork = null
            callback.onLost(network)
        }
    }

    fun register() {
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()
        // Clears a prior registration of this wrapper; when none exists, unregister logs the
        // failure instead of throwing.
        unregister()
        connectivityManager.registerNetworkCallback(request, this)
    }

    fun unregister() {
        try {
            connectivityManager.unregisterNetworkCallback(this)
        } catch (t: Exception) {
            // Failures here, including a callback that was never registered, are reported through
            // ErrorEvent and not rethrown.
            ErrorEvent.e(ERROR_TAG, "failed to unregister", t)
        }
    }

}
