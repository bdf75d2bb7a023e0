/*
 * Runs repeated Wi-Fi quality measurements for one BSSID on the thread that calls run(), until
 * Wi-Fi is lost, the session's BSSID changes, stop() is called or the thread is interrupted. Each
 * pass of run() sleeps, then checks for a Wi-Fi network, battery level, the per-BSSID run record
 * kept by wifiQosInfoManager, RSSI and the current session before calling runTests. runTests finds
 * the device's IPv6 address and gateway, asks the router and the speed-boost API for state, builds
 * a ThroughputContext with the CMS-chosen algorithm, then runs latency, a speed test and two
 * background latency services. QosManager's runnable and testing counters are raised on entry and
 * lowered in finally blocks.
 */
package com.velbelix.cm.analytics.qos

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.os.Build
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.velbelix.cm.analytics.AirlyticsSDK
import com.velbelix.cm.analytics.Configuration
import com.velbelix.cm.analytics.IAnalytics
import com.velbelix.cm.analytics.cms.CmsApiCall
import com.velbelix.cm.analytics.cms.SpeedBoostStateApiCall
import com.velbelix.cm.analytics.db.GeneralStorage
import com.velbelix.cm.analytics.event.ErrorEvent
import com.velbelix.cm.analytics.event.LatencyEvent
import com.velbelix.cm.analytics.model.Session
import com.velbelix.cm.analytics.model.WifiSession
import com.velbelix.cm.analytics.scp.ScpRouter
import com.velbelix.cm.analytics.usage.UsageSampleProvider
import com.velbelix.cm.analytics.util.BatteryInfo
import com.velbelix.cm.analytics.util.NetworkUtil
import com.velbelix.cm.analytics.util.WifiQosInfoManager
import java.io.IOException
import java.net.Inet6Address
import java.net.InetAddress
import java.net.URL
import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Qos measurements run for connected Wi-Fi network.
 * The runnable will continue to run until no Wi-Fi connection, Wi-Fi has changed
 * (different BSSID), the runnable is stopped, or the thread is interrupted.
 */
open class WifiQosRunnable(
        private val analytics: IAnalytics,
        private val usageSampleProvider: UsageSampleProvider,
        private val bssid: String,
        private val wifiQosInfoManager: WifiQosInfoManager,
        private val qosDelay: Long) : Runnable {

    /**
     * Set true by run() and false by stop(); volatile so a stop() from another thread is seen by
     * the loop condition.
     */
    @VisibleForTesting
    @Volatile
    internal var isRunning: Boolean = false
    /**
     * Never reset once stop() sets it, so a later call to run() on the same instance skips the
     * loop entirely.
     */
    @Volatile
    private var stopped: Boolean = false
    /**
     * Taken from analytics when the object is built, not on each run.
     */
    val context: Context = analytics.context

    companion object {
        private val TAG = WifiQosRunnable::class.java.simpleName
        internal const val QOS_POPULATION_GROUP = "qosPopulationGroup"
        private const val MS_PER_SEC = 1000
        /**
         * Size of the trailing interface-identifier part checked by isSlaacAssigned; the
         * FIRST/SECOND values are compared at their OFFSET positions within those bytes.
         */
        private const val SLAAC_NUM_BYTES = 8
        private const val SLAAC_FIRST = 255
        private const val SLAAC_FIRST_OFFSET = 3
        private const val SLAAC_SECOND = 254
        private const val SLAAC_SECOND_OFFSET = 4
        @VisibleForTesting
        internal const val UNIQUE_LOCAL = 253
        internal const val QOS_ABORT = "Qos aborted"
        const val SPEED_TEST_DURATION_MS = 3000
        const val SPEED_TEST_FILE_SIZE_MB = 500
        const val SPEED_TEST_THREAD_COUNT = 5
        /**
         * Added to the test interval to form the no-event throttle in setTimeBetweenTests.
         */
        private const val FIVE_MINUTES_MS = 300000

    }

    /**
     * True only when both the current session 0 and the given session are WifiSessions with the
     * same bssid; runTests calls it before each phase to drop remaining work if the network
     * changed meanwhile.
     */
    private fun isCorrectSession(session: Session): Boolean {
        val curSession = analytics.getSession(0)
        return curSession is WifiSession && session is WifiSession
                && curSession.bssid == session.bssid
    }

    /**
     * Does not interrupt the thread, so a sleeping loop ends only after its current sleep and pass
     * finish.
     */
    fun stop() {
        stopped = true
        isRunning = false
    }

    override fun run() {
        // Incremented before the try so the finally always decrements it, whether the loop breaks,
        // is interrupted or throws.
        QosManager.wifiQosRunnableCount++
        try {
            isRunning = true
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            var nextDelay = qosDelay
            // The first pass waits qosDelay; each branch below picks the wait for the next pass.
            while (isRunning && !stopped) {
                Thread.sleep(nextDelay)

                // A missing ConnectivityManager or no Wi-Fi network ends the loop; the network
                // found here is the one runTests measures on.
                var network = connectivityManager?.run { NetworkUtil.getWifiNetwork(this) }
                        ?: break // Abort on no Wi-Fi connection

                val batteryInfo = BatteryInfo.getInstance(context)
                val configuration = analytics.configuration
                // Aborts only when isCharging is exactly false, so a null isCharging lets tests go
                // on; e.g. minimum 20, battery 15, not charging sends the error and waits
                // timeLeftForNextRun.
                if (batteryInfo.getPercent() < configuration.qosMinBatteryPercent
                        && batteryInfo.isCharging == false) {
                    val event = ErrorEvent(
                        7,
                        QOS_ABORT,
                        "Battery level too low: ${batteryInfo.getPercent()}",
                        "",
                        null
                    )
                    analytics.sendEvent(event)
                    nextDelay = wifiQosInfoManager.timeLeftForNextRun(bssid)
                } else {
                    // Cleanup runs on every pass; its result is only logged.
                    if (wifiQosInfoManager.hasDeleteFromDbWhereTimestampsGreaterThanQosInterval()) {
                        Log.i(TAG, "run: bssid deleted from db")
                    }
                    // When a run is already recorded for this BSSID, the loop waits for the time
                    // the manager reports as left rather than testing.
                    if (wifiQosInfoManager.hasBSSIDAndWasRun24HoursBefore(bssid)) {
                        val event = ErrorEvent(
                            7,
                            QOS_ABORT,
                            "Qos Already Ran",
                            "",
                            null
                        )
                        analytics.sendEvent(event)
                        nextDelay = wifiQosInfoManager.timeLeftForNextRun(bssid)
                    } else {
                        val wifiInfo = NetworkUtil.getConnectionInfo(context)
                        // A null wifiInfo takes the same branch as low signal; e.g. minimum -70
                        // and rssi -75 retries after qosThrottleMs.
                        if (wifiInfo != null && wifiInfo.rssi >= configuration.minQosRssi) {
                            val session = analytics.getSession(0)
                            // A session that is not Wi-Fi or has another BSSID ends the loop,
                            // since this runnable serves only its own bssid.
                            if (session != null && session is WifiSession && session.bssid == bssid) {
                                runTests(session, configuration, wifiInfo, network)
                                nextDelay = configuration.qosThrottleMs
                            } else { //wifi changed: not a Wi-Fi session or bssid different
                                val event = ErrorEvent(
                                    7,
                                    QOS_ABORT, "No longer on wifi", "", null
                                )
                                analytics.sendEvent(event)
                                break
                            }
                        } else {
                            val event = ErrorEvent(
                                7,
                                QOS_ABORT,
                                "RSSI below min: ${wifiInfo?.rssi ?: "null wifiInfo"}", "", null
                            )
                            analytics.sendEvent(event)
                            nextDelay = configuration.qosThrottleMs
                        }
                    }
                }
            }
        } catch (exception: InterruptedException) {
            // Interruption during sleep or tests ends the runnable quietly; other exceptions
            // propagate after the finally block.
            Log.d(TAG, "WifiQosRunnable interrupted")
        } finally {
            QosManager.wifiQosRunnableCount--
            Log.d(TAG, "WifiQosRunnable terminated")
        }
    }

    @VisibleForTesting
    internal fun runTests(session: Session, configuration: Configuration, wifiInfo: WifiInfo, network: Network) {
        // Decremented in finally, which runs before the coroutines launched at the end have
        // finished.
        QosManager.wifiTestingCount++
        try {
            // Both lookups return null unless the active network is Wi-Fi on API M or later.
            val ips = getIpAddresses(context)
            val ipv6 = getIpv6Address(ips)
            val routerAddress = getRouterAddress(context)
            // Blocks this thread until the router, speed-boost and CMS calls and the speed test
            // complete.
            runBlocking {
                val scpRouter = ScpRouter()
                // Null when no gateway address was found, which also leaves routerWanMac null
                // below.
                val routerInfo = routerAddress?.let { addr ->
                    scpRouter.getRouterUrl(addr).let { url ->
                        scpRouter.getRouterInfo(url)
                    }
                }
                Log.w(TAG, "scpRouter produced result $routerInfo")

                val url = URL("https://api.service.example/device/1.0.0/get-speed-boost-state")
                val api = SpeedBoostStateApiCall(routerInfo?.routerWanMac, ipv6, url)
                val speedBoost = api.getSpeedBoostState()
                Log.d(TAG, "speed boost code: $speedBoost")
                val context = ThroughputContext(analytics, bssid, usageSampleProvider, routerInfo)
                val populationGroup = getPopulationGroup(context)
                context.put(QOS_POPULATION_GROUP, populationGroup)

                val cmsApiCall = CmsApiCall(ipv6, context, this@WifiQosRunnable.context)
// Get the algorithm that needs to be run
                val algorithmToRun = cmsApiCall.getWifiThroughPutAlgorithmCode()
                // A null interval leaves the configuration unchanged.
                setTimeBetweenTests(cmsApiCall.getMillisBetweenTests())
// Add algorithm to the context
                context.put("algorithm", algorithmToRun)
                context.put("isBoosted", speedBoost)

                // The session is rechecked before each phase because the earlier phases take time.
                if (isCorrectSession(session)) {
                    if (session is WifiSession) {
                        sendLatencyEvent(session, configuration, wifiInfo, network)
                    }
                }

                // Cancel ALL measurements if the Session has changed between starting and now.
                if (isCorrectSession(session)) {
                    if (session is WifiSession) {
                        AlgorithmFactory.runSpeedTest(context, wifiQosInfoManager)
                        // An empty algorithm code is logged as blocked; a null one prints as null.
                        Log.w(TAG, "Throughput using algorithm ${algorithmToRun?.ifEmpty { "blocked" }}")
                    }
                }

                if (isCorrectSession(session)) {
                    if (session is WifiSession) {
                        // This scope is not a child of runBlocking, so runTests returns without
                        // waiting; the host and AP latency services run concurrently on the IO
                        // dispatcher.
                        val scope = CoroutineScope(Dispatchers.IO)
                        scope.launch {
                            HostLatencyService(
                                analytics,
                                session
                            ).execute(network, configuration)
                        }

                        scope.launch {
                            ApLatencyService(
                                analytics,
                                session
                            ).execute(network, configuration)
                        }
                    }
                }
            }
        } finally {
            QosManager.wifiTestingCount--
        }
    }

    @VisibleForTesting
    @Throws(IOException::class)
    protected open fun getLatencyEvent(session: Session?, configuration: Configuration, network: Network): PingLatencyCallable.LatencyResult {
        // The session argument is not passed to PingLatencyCallable; the method is open so a
        // subclass can supply a result.
        return PingLatencyCallable(configuration.pingHost, network, configuration).call()
    }

    @VisibleForTesting
    internal fun sendLatencyEvent(session:Session, configuration: Configuration, wifiInfo:WifiInfo, network:Network) {
        try {
            // An IOException from the ping sends only a warning error event and no LatencyEvent;
            // link speed and RSSI come from the wifiInfo read in run().
            val result = getLatencyEvent(
                session,
                configuration,
                network
            )
            analytics.sendEvent(
                LatencyEvent(
                    result,
                    session,
                    wifiInfo.linkSpeed,
                    wifiInfo.rssi
                )
            )
        } catch (exception: IOException) {
            ErrorEvent.w(TAG, "Latency Failed", "", exception)
        }
    }

    @VisibleForTesting
    internal fun setTimeBetweenTests(millisBetweenTests: Long?) {
        millisBetweenTests?.let {
            // Example: 3,600,000 ms gives a qosTestInterval of 3600 seconds (integer division) and
            // a no-event throttle of 3,900,000 ms.
            analytics.configuration.qosTestInterval = it / MS_PER_SEC
            // no-event throttle is the test interval plus five minutes
            analytics.configuration.setQosThrottleMsNoEvent(it + FIVE_MINUTES_MS)
        }
    }

    /**
     * Returns the stored population group, or creates and stores a random one
     */
    @VisibleForTesting
    internal fun getPopulationGroup(throughputConfig: ThroughputContext): Double {
        // Without an AirlyticsSDK there is no storage, so each call returns a fresh random value
        // that is not kept.
        val storage = (analytics as? AirlyticsSDK)?.let { GeneralStorage(it) }
        val storedGroup = storage?.getString(QOS_POPULATION_GROUP, null)
        val populationGroup = storedGroup?.toDouble() ?: Random(System.nanoTime()).nextDouble()
        if (storedGroup == null) {
            storage?.storeString(QOS_POPULATION_GROUP, populationGroup.toString())
        }
        return populationGroup
    }

    private fun getIpAddresses(context: Context): List<LinkAddress>? {
        val linkProperties = getLinkProperties(context)
        return linkProperties?.linkAddresses
    }

    /**
     * Returns the ipv6 address if one is assigned to device
     */
    @VisibleForTesting
    internal fun getIpv6Address(ipAddresses: List<LinkAddress>?): String? {
        // A null list, as when not on Wi-Fi, yields null.
        if (ipAddresses == null) return null
        try {
            ipAddresses.forEach { linkAddress ->
                val addr = linkAddress.address
                // Addresses are checked in list order, so the first qualifying IPv6 address wins
                // even if others follow.
                val address = InetAddress.getByAddress(addr.address).hostAddress
                if (addr is Inet6Address) {
                    if (!isInvalidIpv6(addr) && !isSlaacAssigned(addr)) {
                        // return first valid address that is not SLAAC assigned
                        return address
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception while scanning yields null instead of propagating.
            Log.w(TAG, "System error", e)
        }
        return null
    }

    /**
     * Returns true if the IP address is not valid
     */
    @VisibleForTesting
    internal fun isInvalidIpv6(inetAddress: Inet6Address): Boolean {
        // Example: fd12::1 has first byte 0xFD, which equals UNIQUE_LOCAL as a byte, so it is
        // treated as invalid.
        val isUniqueLocal = inetAddress.address[0] == UNIQUE_LOCAL.toByte()
        return (inetAddress.isLinkLocalAddress
                || inetAddress.isLoopbackAddress // ::1
                || inetAddress.isSiteLocalAddress
                || inetAddress.isMulticastAddress
                || inetAddress.isAnyLocalAddress // ::
                || isUniqueLocal)
    }

    /**
     * Filter SLAAC formatted addresses
     */
    @VisibleForTesting
    internal fun isSlaacAssigned(inetAddress: Inet6Address): Boolean {
        // IPv6 addresses carry 16 bytes, so the size guard only rejects shorter arrays.
        inetAddress.let { address ->
            if (address.address.size < SLAAC_NUM_BYTES) {
                return false
            }
            val lastBytes = address.address.slice(address.address.size - SLAAC_NUM_BYTES until address.address.size).toByteArray()
            // slaac format has 0xFF at offset 3 and 0xFE at offset 4 of the last 8 bytes
            if (lastBytes[SLAAC_FIRST_OFFSET] == SLAAC_FIRST.toInt().toByte() &&
                lastBytes[SLAAC_SECOND_OFFSET] == SLAAC_SECOND.toInt().toByte()) {
                // Example: interface ID 02:11:22:ff:fe:33:44:55 has ff at offset 3 and fe at
                // offset 4 of the last 8 bytes.
                return true
            }
        }
        return false
    }

    @VisibleForTesting
    internal fun getLinkProperties(context: Context): LinkProperties? {
        // Below API M no link properties are read, so IP and gateway lookups all give null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val activeNetwork = connectivityManager?.activeNetwork // getting device active network
            val networkCapabilities = activeNetwork?.let { network ->
                connectivityManager?.getNetworkCapabilities(network) // getting network capabilities
            }
            // activeNetwork is non-null here because the capabilities were fetched from it.
            return if (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
                connectivityManager?.getLinkProperties(activeNetwork!!)
            } else null
        }
        return null
    }

    @VisibleForTesting
    internal fun getRouterAddress(context: Context): String? {
        val linkProperties = getLinkProperties(context)
        var routerIpv4Address: String? = null
        var routerIpv6Address: String? = null
        // Below API Q no routes are read and the result is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (linkProperties != null) {
                val dropTheLinkProps = linkProperties.routes
                // Every route is scanned and later gateways overwrite earlier ones, so the last
                // gateway of each family is kept.
                dropTheLinkProps.forEach { lPDRoute ->
                    val gatewayAddressData = lPDRoute.gateway
                    if (lPDRoute.hasGateway()) {
                        if (gatewayAddressData != null) {
                            val routerIp = InetAddress.getByAddress(gatewayAddressData.address).hostAddress
                            val isRouterIpv6 = gatewayAddressData is Inet6Address
                            if (isRouterIpv6) {
                                // Brackets let the IPv6 literal serve as a URL host.
                                routerIpv6Address = "[$routerIp]"
                            } else routerIpv4Address = InetAddress.getByAddress(gatewayAddressData.address).hostAddress
                        }
                    }
                }
            }
        }
        // An IPv4 gateway is preferred; the IPv6 one is used only when no IPv4 gateway was found.
        return if (routerIpv4Address != null) routerIpv4Address else routerIpv6Address
    }
}
