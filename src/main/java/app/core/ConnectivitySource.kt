package app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Reads the current connection: the active network and, when one carries traffic, the VPN.
 */
class ConnectivitySource(context: Context, private val connectedNetworkFactory: ConnectedNetworkFactory) {
    private val appContext = context.applicationContext

    fun snapshot(): ConnectionState {
        val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return ConnectionState(null, null)
        val active = cm.activeNetwork ?: return ConnectionState(null, null)
        val activeInfo = connectedNetworkFactory.create(active, cm.getNetworkCapabilities(active))
        if (activeInfo?.isVpn != true) return ConnectionState(activeInfo, null)
        // The active network is the VPN: the network under it is the first other one with internet.
        val underlying = cm.allNetworks.firstOrNull {
            it != active && cm.getNetworkCapabilities(it)?.let { c ->
                c.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    !c.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
            } == true
        }
        return ConnectionState(underlying?.let { connectedNetworkFactory.create(it, cm.getNetworkCapabilities(it)) }, activeInfo)
    }
}
