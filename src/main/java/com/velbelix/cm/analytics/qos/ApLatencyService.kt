/*
 * Measures round-trip latency to the default gateway of a network and reports it as an
 * ApLatencyEvent for the session. execute calls pingAccessPoint, which reads the network's link
 * properties, picks a gateway with findGateway and runs PingLatencyCallable against its address.
 * Any missing step yields null, and execute then issues a warning ErrorEvent instead of an event.
 * Below API level Q no ping is attempted at all.
 */
package com.velbelix.cm.analytics.qos

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.RouteInfo
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import com.velbelix.cm.analytics.Configuration
import com.velbelix.cm.analytics.IAnalytics
import com.velbelix.cm.analytics.event.ApLatencyEvent
import com.velbelix.cm.analytics.event.ErrorEvent
import com.velbelix.cm.analytics.model.WifiSession
import java.io.IOException
import java.net.Inet4Address
import java.net.InetAddress

class ApLatencyService(
    val analytics: IAnalytics,
    val session: WifiSession,
) {

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private fun findGateway(routes: List<RouteInfo>?): InetAddress? {
        if (routes == null) return null

        var ipv4: InetAddress? = null
        var ipv6: InetAddress? = null

        for (info in routes) {
            if (info.hasGateway()) {
                if (info.gateway is Inet4Address) {
                    ipv4 = info.gateway
                } else {
                    ipv6 = info.gateway
                }
            }
        }

        return ipv4 ?: ipv6
    }

    fun execute(network: Network, configuration: Configuration) {
        // On API levels below Q the result is always null, so only the warning is issued.
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            pingAccessPoint(network, configuration)
        } else {
            null
        }
        if (result == null) {
            ErrorEvent.w("Ping exception", "Failed to ping accesspoint")
        } else {
            val event = ApLatencyEvent(result, session)
            analytics.sendEvent(event)
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    fun pingAccessPoint(network: Network,
                        configuration: Configuration): PingLatencyCallable.LatencyResult? {

        val connectivityManager = analytics.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val linkProperties = connectivityManager?.getLinkProperties(network)
        // A missing connectivity service or missing link properties both lead to a null gateway
        // and a null result.
        val host = findGateway(linkProperties?.routes)
        val gatewayIp = host?.hostAddress

        gatewayIp?.let {
            try {
                val c = PingLatencyCallable(it, network, configuration)
                return c.call()
            } catch (e: IOException) {
                // Only IOException is caught here. Other exceptions from the callable reach the
                // caller of execute.
                Log.w(TAG, "failed to ping gateway", e)
                return null
            }
        } ?: run { return null }
    }

    companion object {
        private val TAG = ApLatencyService::class.java.simpleName
    }
}
