/*
 * Reads Wi-Fi state from Android system services: the current connection info, the first Wi-Fi
 * network offering internet, the gateway addresses on that network's routes, and a channel number
 * derived from a frequency. getWifiGatewaySet chains getWifiNetwork and getGatewaySet and returns
 * an empty set when the service or network is missing. The object holds no state.
 */
package com.velbelix.cm.analytics.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.RouteInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.util.Log
import androidx.annotation.RequiresApi
import java.net.InetAddress
import java.util.Collections

object NetworkUtil {

    @JvmStatic
    fun getConnectionInfo(context: Context): WifiInfo? {
        // Looked up through the application context; a null manager gives null instead of an
        // exception.
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        return wifiManager?.connectionInfo
    }

    /**
     * Collects distinct gateways from the network's routes, dropping null and wildcard addresses,
     * so two routes through the same router give a one-element set; missing link properties or
     * routes give the empty set.
     */
    private fun getGatewaySet(network: Network, connectivityManager: ConnectivityManager): MutableSet<InetAddress> {
        val lp: LinkProperties? = connectivityManager.getLinkProperties(network)
        if (lp != null) {
            val routes: List<RouteInfo?>? = lp.routes
            if (routes != null) {
                return routes
                .map { it?.gateway }
                .filterNotNull()
                .filterNot(InetAddress::isAnyLocalAddress)
                .toSet().toMutableSet()
            }
        }
        return Collections.EMPTY_SET as MutableSet<InetAddress>
    }

    @JvmStatic
    fun getWifiGatewaySet(context: Context): Set<InetAddress> {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val network = connectivityManager?.let { getWifiNetwork(it) }
        return if (network == null || connectivityManager == null) {
            Collections.EMPTY_SET as MutableSet<InetAddress>
        } else {
            getGatewaySet(network, connectivityManager)
        }
    }

    @JvmStatic
    @RequiresApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    fun getWifiNetwork(connectivityManager: ConnectivityManager): Network? {
        try {
            // Returns the first match in allNetworks order; networks with null capabilities are
            // skipped, and a SecurityException is logged and ends the search with null.
            for (n in connectivityManager.allNetworks) {
                val nc = connectivityManager.getNetworkCapabilities(n) ?: continue
                if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) && nc.hasCapability(
                        NetworkCapabilities.NET_CAPABILITY_INTERNET
                    )) {
                    return n
                }
            }
        } catch (e: SecurityException) {
            Log.e("NetworkUtil", "getWifiNetwork: " + e.localizedMessage)
        }

        return null
    }

    @JvmStatic
    fun toChannel(frequency: Int): Int {
        // The exact center frequency maps straight to the center channel; below it the offset is
        // subtracted before integer division, above it division comes first, and fractions are
        // truncated in both cases.
        if (frequency == Constants.CENTER_FREQUENCY_FOR_CHANNEL) {
            return Constants.CENTER_CHANNEL
        }
        return if (frequency < Constants.CENTER_FREQUENCY_FOR_CHANNEL) {
            (frequency - Constants.UPPER_FREQUENCY_RANGE_OFFSET) / Constants.DENOMINATOR
        } else {
            frequency / Constants.DENOMINATOR - Constants.LOWER_FREQUENCY_RANGE_OFFSET
        }
    }
}
