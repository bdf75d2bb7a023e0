/*
 * Tracks the system default network and relays its changes to a list of client NetworkCallbacks.
 * register attaches this object to ConnectivityManager in one of three ways: with the handler on
 * API 26 and up, plainly on API 24 and 25, and through DefaultNetworkCallbackCompat below that.
 * Each override posts itself to the handler when it is called on another looper, so the overrides
 * read and write activeNetworkState only on that thread. A capabilities callback creates the held
 * state, link properties add to it, and onLost clears it. Clients learn of each change through the
 * notify methods.
 */
package com.velbelix.cm.analytics.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.annotation.AnyThread
import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.velbelix.cm.analytics.event.ErrorEvent

class DefaultNetworkManager(val context: Context, val handler: Handler) :ConnectivityManager.NetworkCallback() {

    private val looper: Looper = handler.looper
    /**
     * Null when the system service is absent; every use goes through a null check or a safe call.
     */
    private val connectivityManager: ConnectivityManager?


    @VisibleForTesting
    var activeNetworkState: NetworkState? = null
        get() = field

    /**
     * Holds what register attached: this object on API 24 and up, a DefaultNetworkCallbackCompat
     * below that, or null. unregister picks its path from this type.
     */
    @VisibleForTesting
    var conManCallback: NetworkCallback? = null
    /**
     * Client callbacks fed by the notify methods; every fan-out iterates strongList.
     */
    private var callbackList: WeakList<NetworkCallback> = WeakList<NetworkCallback>()

    init {
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    }

    /**
     * The overrides use this to choose between handling a callback now and posting it to the
     * handler.
     */
    private val isWorkerThread: Boolean
        get() = Looper.myLooper() == looper

    @WorkerThread
    private fun notifyOnBlockedStatusChanged(network: Network, blocked: Boolean) {
        // NetworkCallback has onBlockedStatusChanged only from API 29, so on older devices nothing
        // is forwarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for (conCall in callbackList.strongList) {
                conCall.onBlockedStatusChanged(network, blocked)
            }
        }
    }

    @WorkerThread
    private fun notifyOnCapabilitiesChanged(networkState: NetworkState) {
        for (conCall in callbackList.strongList) {
            conCall.onCapabilitiesChanged(networkState.network, networkState.networkCapabilities)
        }
    }

    @WorkerThread
    private fun notifyOnLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        // Unlike the other notify methods, this one checks the thread itself and re-posts when it
        // is called off the handler's looper.
        if (Looper.myLooper() == handler.looper) {
            for (conCall in callbackList.strongList) {
                conCall.onLinkPropertiesChanged(network, linkProperties)
            }
        } else {
            handler.post { notifyOnLinkPropertiesChanged(network, linkProperties) }
        }
    }

    @WorkerThread
    private fun notifyOnLost(network: Network) {
        for (conCall in callbackList.strongList) {
            conCall.onLost(network)
        }
    }

    /**
     * Unregistering a callback that is not registered throws, as on a first register. The failure
     * is only logged, so registration can go on.
     */
    private fun tryToUnregisterCallback(connectivityManager: ConnectivityManager) {
        try {
            connectivityManager.unregisterNetworkCallback(this)
        } catch (t: Throwable) {
            ErrorEvent.e(ERROR_TAG, "failed to unregister", t)
        }

    }

    @VisibleForTesting
    fun getCallbackList(): List<NetworkCallback> {
        return callbackList.strongList
    }


    @AnyThread
    override fun onAvailable(network: Network) {
        // A new default network that appears while a state is held drops the old state through
        // onLost, which notifies clients. The new state is built only when capabilities arrive.
        if (isWorkerThread) {
            if (activeNetworkState != null) {
                onLost(activeNetworkState!!.network)
            }
        } else {
            handler.post { onAvailable(network) }
        }
    }

    @AnyThread
    override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
        if (isWorkerThread) {
            // Blocked-status changes are forwarded only while a state is held.
            if (activeNetworkState != null) {
                notifyOnBlockedStatusChanged(network, blocked)
            }
        } else {
            handler.post { onBlockedStatusChanged(network, blocked) }
        }
    }

    @AnyThread
    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        if (isWorkerThread) {
            // The first capabilities after a loss create the state. Later ones update it in place
            // and keep its original network and link properties. Clients are notified in both
            // cases.
            var currNetworkState = activeNetworkState
            if (currNetworkState == null) {
                currNetworkState = NetworkState(network, networkCapabilities)
                activeNetworkState = currNetworkState
            } else {
                currNetworkState.networkCapabilities = networkCapabilities
            }
            notifyOnCapabilitiesChanged(currNetworkState)
        } else {
            handler.post { onCapabilitiesChanged(network, networkCapabilities) }
        }
    }

    @AnyThread
    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        if (isWorkerThread) {
            // Link properties that arrive before any capabilities are dropped, not buffered.
            if (activeNetworkState != null) {
                activeNetworkState!!.linkProperties = linkProperties
                notifyOnLinkPropertiesChanged(network, linkProperties)
            }
        } else {
            handler.post { onLinkPropertiesChanged(network, linkProperties) }
        }
    }

    @AnyThread
    override fun onLost(network: Network) {
        if (isWorkerThread) {
            // The state is cleared once. Clients receive the network passed in, not the held
            // state's network.
            if (activeNetworkState != null) {
                activeNetworkState = null
                notifyOnLost(network)
            }
        } else {
            handler.post { onLost(network) }
        }
    }

    @WorkerThread
    fun register() {
        try {

            // Both API 24+ branches store this object, so unregister later passes it to
            // unregisterNetworkCallback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                conManCallback = this
                safelyRegisterForO()

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                conManCallback = this
                safelyRegisterForN()

            } else {
                // Below API 24 with no service, nothing is registered and conManCallback stays
                // null.
                conManCallback = if (connectivityManager == null) null else DefaultNetworkCallbackCompat(this, connectivityManager)
                if (conManCallback != null) {
                    (conManCallback as DefaultNetworkCallbackCompat).register()
                }

            }
        } catch (s: SecurityException) {

            // The O and N helpers catch Throwable themselves, so this handler only sees exceptions
            // from the compat branch.
            Log.d(TAG, "Security Exception in Default Network Manager: ", s)
        }
    }

    @WorkerThread
    fun registerDefaultNetworkCallback(callback: NetworkCallback) {
        // A new client is at once given the current capabilities and then the link properties, if
        // known, so it does not wait for the next system change.
        callbackList.add(callback)
        val currNetworkState = activeNetworkState // capture
        if (currNetworkState != null) {
            callback.onCapabilitiesChanged(currNetworkState.network, currNetworkState.networkCapabilities)
            val currLinkProperties = currNetworkState.linkProperties
            if (currLinkProperties != null) {
                callback.onLinkPropertiesChanged(currNetworkState.network, currLinkProperties)
            }
        }
    }

    @WorkerThread
    fun removeDefaultNetworkCallback(callback: NetworkCallback) {
        callbackList.remove(callback)
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    fun safelyRegisterForN() {
        try {
            // Without a handler, system callbacks arrive on another thread and the overrides post
            // them to the handler.
            connectivityManager?.registerDefaultNetworkCallback(this)
        } catch (t: Throwable) {
            ErrorEvent.e(ERROR_TAG, "failed to register", t)
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    fun safelyRegisterForO() {
        try {
            // Unregistering first keeps a repeated register from failing on an already registered
            // callback.
            connectivityManager?.let { tryToUnregisterCallback(it) }
            // Passing the handler delivers callbacks on its looper, so the overrides handle them
            // without posting.
            connectivityManager?.registerDefaultNetworkCallback(this, handler)
        } catch (t: Throwable) {
            ErrorEvent.e(ERROR_TAG, "failed to register", t)
        }

    }

    @WorkerThread
    fun unregister() {
        // Nulling conManCallback afterwards makes a second call do nothing. activeNetworkState and
        // the client list are left as they are.
        if (conManCallback != null) {
            if (conManCallback is DefaultNetworkCallbackCompat) {
                (conManCallback as DefaultNetworkCallbackCompat).unregister()
            } else {
                connectivityManager?.unregisterNetworkCallback(conManCallback!!)
            }
            conManCallback = null
        }
    }


    companion object {
        private const val TAG = "DefaultNetworkManager"
        private const val ERROR_TAG = "Registration exception"
    }


}
