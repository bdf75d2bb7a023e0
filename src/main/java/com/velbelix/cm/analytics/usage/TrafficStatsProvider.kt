/*
 * Splits the device-wide TrafficStats byte counters into wifi and mobile totals by following the
 * default network's transport through a NetworkCallback registered at construction. Each update
 * takes the growth of the total counters since lastTotalUsage and adds it to whichever transport
 * is current. Transport changes and network loss flush that growth to the old transport before
 * switching. Reading sample also flushes, then returns the attributed totals with raw total and
 * raw mobile counters. The callbacks and the sample getter all read and update the same fields.
 */
package com.velbelix.cm.analytics.usage

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.TrafficStats
import android.util.Log
import androidx.annotation.WorkerThread
import com.velbelix.cm.analytics.AirlyticsSDK
import com.velbelix.cm.analytics.event.ErrorEvent
import com.velbelix.cm.analytics.util.DefaultNetworkManager

/**
 * Update usage starting NetworkCapabilities change.
 */
internal class TrafficStatsProvider : ConnectivityManager.NetworkCallback(), UsageSampleProvider {
    /**
     * TYPE_WIFI, TYPE_MOBILE, or UNKNOWN_TRANSPORT_TYPE before the first capabilities callback and
     * after onLost.
     */
    private var transportType: Int

    /**
     * Snapshot of the total counters at the last attribution; the next delta is measured from it.
     */
    private var lastTotalUsage: Usage
    private var lastMobileUsage: Usage
    private var lastWifiUsage: Usage
    override val code: String

    override val sample: UsageSample
        get() {
            val transportType = transportType
            // While the transport is unknown, growth is not attributed and lastTotalUsage is not
            // advanced. Bytes from that period therefore go to the next known transport at its
            // first update.
            if (transportType != UNKNOWN_TRANSPORT_TYPE) {
                updateUsage(transportType)
            }
            return TrafficStatsUsageSample(
                lastMobileUsage, lastWifiUsage,
                lastTotalUsage, getMobileUsage()
            )
        }

    @WorkerThread
    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        val currentTransportType = transportType
        // Wifi is tested before cellular, so a network with both transports counts as wifi. Any
        // other transport becomes unknown.
        val newTransportType: Int = if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            ConnectivityManager.TYPE_WIFI
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            ConnectivityManager.TYPE_MOBILE
        } else {
            UNKNOWN_TRANSPORT_TYPE
        }
        if (newTransportType != currentTransportType) {
            // not the first onCapabilitiesChanged after registering
            if (transportType != UNKNOWN_TRANSPORT_TYPE) {
                // attribute the usage so far to the previous transport type
                updateUsage(currentTransportType)
            }
            transportType = newTransportType
        }
    }

    override fun onLost(network: Network) {
        val transportType = transportType
        if (transportType != UNKNOWN_TRANSPORT_TYPE) {
            // transportType != UNKNOWN_TRANSPORT_TYPE means the default network is mobile/wifi
            updateUsage(transportType)
        }
        this.transportType = UNKNOWN_TRANSPORT_TYPE
    }

    private fun updateUsage(transportType: Int) {
        // Example: last totals rx 1000 and tx 200 with current totals rx 1500 and tx 260 give
        // deltas of 500 and 60, which are added to the given transport.
        val currentTotalUsage = totalUsage
        val totalRxDiff = currentTotalUsage.rx - lastTotalUsage.rx
        val totalTxDiff = currentTotalUsage.tx - lastTotalUsage.tx
        if (totalRxDiff == 0L && totalTxDiff == 0L) {
            // No usage since the last update. No need to update lastTotalUsage
            return
        }
        // The snapshot is kept when counters drop, so later deltas are measured against the old,
        // higher values until the counters pass them again.
        if (totalRxDiff < 0 || totalTxDiff < 0) {
            ErrorEvent.w(
                "Data usage",
                "Total Usage decreased",
                "",
                null
            )
            return
        }
        Log.d(TAG, "TotalUsage: " + currentTotalUsage.rx + ", " + currentTotalUsage.tx)
        lastTotalUsage = currentTotalUsage
        updateWifiAndCellUsage(transportType, totalRxDiff, totalTxDiff)
    }

    private fun updateWifiAndCellUsage(transportType: Int, deltaRx: Long, deltaTx: Long) {
        // Callers pass only TYPE_MOBILE or TYPE_WIFI, since updateUsage is never invoked with the
        // unknown type.
        when (transportType) {
            ConnectivityManager.TYPE_MOBILE ->
                lastMobileUsage = Usage(
                    lastMobileUsage.rx + deltaRx,
                    lastMobileUsage.tx + deltaTx,
                    System.currentTimeMillis()
                )
            ConnectivityManager.TYPE_WIFI ->
                lastWifiUsage = Usage(
                    lastWifiUsage.rx + deltaRx,
                    lastWifiUsage.tx + deltaTx,
                    System.currentTimeMillis()
                )
        }
    }

    companion object {
        private val TAG = TrafficStatsProvider::class.java.simpleName

        private const val UNKNOWN_TRANSPORT_TYPE = -1

        /**
         * Read straight from TrafficStats without attribution, so these cumulative mobile counters
         * can be compared with the attributed lastMobileUsage.
         */
        private fun getMobileUsage(): Usage {
            return Usage(
                TrafficStats.getMobileRxBytes(),
                TrafficStats.getMobileTxBytes(),
                System.currentTimeMillis()
            )
        }

        private val totalUsage: Usage
            get() = Usage(
                TrafficStats.getTotalRxBytes(),
                TrafficStats.getTotalTxBytes(),
                System.currentTimeMillis()
            )

        private fun getDefaultNetworkManager(): DefaultNetworkManager? =
            AirlyticsSDK.getInstance()?.defaultNetworkManager

    }

    /**
     * All fields are set before the callback is registered, because the callbacks read and update
     * them.
     */
    init {
        transportType = UNKNOWN_TRANSPORT_TYPE
        code = "TrafficStats"
        lastTotalUsage = totalUsage
        val nowUsage = System.currentTimeMillis()
        lastWifiUsage = Usage(0, 0, nowUsage)
        // Sharing one starting object is harmless, because updates replace these fields with new
        // Usage instances instead of changing them.
        lastMobileUsage = lastWifiUsage
        val manager = getDefaultNetworkManager()
        // Without a manager no callbacks arrive. The transport then stays unknown, and the
        // attributed wifi and mobile totals stay at zero.
        manager?.registerDefaultNetworkCallback(this) ?: Log.e(TAG, "DefaultNetworkManager null")
    }
}
