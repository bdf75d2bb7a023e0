/*
 * Tracks one Android network as an analytics data path: it sends a start event once the path has
 * an address, change events while it lives, and a stop event with the traffic counted since the
 * object was built. Callers feed it session, link-property and capability updates. start fires
 * only when activeSession is set and linkProperties holds an address, and it sets isSent, which
 * gates every change event. The start event's JSON is persisted through PreferencesUtil, rewritten
 * by updateUsage and cleared by stop. The companion keeps the last lost session id in a
 * process-wide field and in preferences, so the next start event can point back to it.
 */
package com.velbelix.cm.analytics.datapath

import android.app.KeyguardManager
import android.net.ConnectivityDiagnosticsManager
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.SystemClock
import android.view.Display

import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting

import com.velbelix.cm.analytics.IAnalytics
import com.velbelix.cm.analytics.event.DataPathChangedEvent
import com.velbelix.cm.analytics.event.DataPathStartEvent
import com.velbelix.cm.analytics.event.DataPathStopEvent
import com.velbelix.cm.analytics.model.LinkInfo
import com.velbelix.cm.analytics.model.Session
import com.velbelix.cm.analytics.usage.Usage
import com.velbelix.cm.analytics.usage.UsageSample
import com.velbelix.cm.analytics.usage.UsageSampleProvider
import com.velbelix.cm.analytics.util.CellUtil
import com.velbelix.cm.analytics.util.PreferencesUtil

import java.util.LinkedList
import java.util.UUID
import java.util.logging.Logger

/**
 * prefix picks the usage bucket for stop and updateUsage: exactly "Wifi" uses wifi counters,
 * anything starting with "Cell" uses mobile counters, and any other value yields no usage delta.
 */
open class DataPath constructor(
    val iAnalytics: IAnalytics,
    val network: Network,
    var networkCapabilities: NetworkCapabilities,
    val prefix: String,
    val plmn: String? = null,
    val connectivityManager: ConnectivityManager?
) {
    /**
     * start needs this set; its sessionId becomes the event's dataSessionId and its locationInfo
     * is copied onto the start event.
     */
    var activeSession: Session? = null
    /**
     * Set by start; dataStall, blockedStateChanged, capabilitiesChanged and linkPropertiesChanged
     * return without sending while it is false.
     */
    var isSent = false
    /**
     * Makes stop run at most once per start, since start resets it to false.
     */
    var isStopped = false
    @VisibleForTesting
    internal var logger = Logger.getLogger("DataPath")
    /**
     * Written by haveLinkPropertiesChanged; start returns early unless it is non-null and carries
     * at least one link address.
     */
    var linkProperties: LinkProperties? = null
    /**
     * Null until the first haveReportedCapabilitiesChanged call, so that first call always reports
     * a change.
     */
    @VisibleForTesting
    internal var reportedCapabilities: Array<String>? = null

    /**
     * Wall-clock time at construction; the start event uses it even if start runs much later.
     */
    val timestamp = System.currentTimeMillis()
    /**
     * Replaced by a fresh UUID in buildStartEvent; until then stop and change events carry
     * "restored".
     */
    var sessionId = "restored"
    var startEvent: DataPathStartEvent? = null

    /**
     * Chosen by the subscription id that CellUtil reads from the capabilities; may be null, in
     * which case every sample below is NULL_USAGE_SAMPLE.
     */
    private val provider: UsageSampleProvider? = iAnalytics.getUsageSampleProvider(
        CellUtil.getSubId(networkCapabilities)
    )
    /**
     * Baseline captured once at construction; stop and updateUsage measure usage against it, not
     * against the time start ran.
     */
    private val initialUsageSample: UsageSample = provider?.sample ?: UsageSample.NULL_USAGE_SAMPLE

    /**
     * lastNetworkTs is an elapsedRealtime value, so 5000 with the clock now at 12000 gives an
     * out-of-service duration of 7000 ms. Without a session or an address it returns before
     * building anything, so isSent stays false.
     */
    fun start(display: Display, keyguardManager: KeyguardManager?, lastNetworkTs: Long?) {
        val session = activeSession ?: return
        var duration: Long? = null
        if (lastNetworkTs != null) {
            duration = SystemClock.elapsedRealtime() - lastNetworkTs
        }
        if (!atLeastOneIpAddressAssigned(linkProperties)) {
            return
        }
        // Below API 23 null bandwidths are passed, and buildStartEvent then leaves both bandwidth
        // fields unset.
        startEvent = if (Build.VERSION.SDK_INT >= 23) {
            buildStartEvent(
                session,
                linkProperties,
                duration,
                display,
                keyguardManager,
                networkSpeed.first,
                networkSpeed.second
            )
        } else {
            buildStartEvent(
                session, linkProperties, duration, display, keyguardManager, null, null
            )
        }
        isSent = true
        isStopped = false
        // The persisted JSON is the copy that updateUsage later extends with usage figures and
        // stop clears.
        startEvent?.let {
            PreferencesUtil.setDataPathSession(
                iAnalytics.context, it.toJson()
            )
            iAnalytics.sendEvent(it)
        }
    }

    /**
     * A second call returns at once because isStopped is checked first; start is the only place
     * that clears it.
     */
    fun stop() {
        if (isStopped) return
        val sample: UsageSample = provider?.sample ?: UsageSample.NULL_USAGE_SAMPLE
        var delta: Usage? = null
        if (prefix == "Wifi") {
            delta = Usage.subtract(sample.wifiUsage, initialUsageSample.wifiUsage)
        } else if (prefix.startsWith("Cell")) {
            delta = Usage.subtract(sample.mobileUsage, initialUsageSample.mobileUsage)
        }
        isStopped = true
        // previousDataPathSessionID is read here, before lost overwrites the shared field with
        // this path's sessionId, so the stop event points at the path lost before this one.
        lost(
            iAnalytics,
            sessionId,
            previousDataPathSessionID,
            delta,
            activeSession?.sessionId,
            false,
            plmn
        )
        // Clearing the stored session ends what updateUsage and the start event had persisted for
        // this path.
        PreferencesUtil.setDataPathSession(iAnalytics.context, null)
    }

    /**
     * Returns without writing until start has built a start event; otherwise it takes that event's
     * JSON, adds the current rx, tx and timestamp, and overwrites the persisted session.
     */
    fun updateUsage() {
        val json = startEvent?.toJsonObject() ?: return
        val sample: UsageSample = provider?.sample ?: UsageSample.NULL_USAGE_SAMPLE
        var delta: Usage? = null
        if (prefix == "Wifi") {
            delta = Usage.subtract(sample.wifiUsage, initialUsageSample.wifiUsage)
        } else if (prefix.startsWith("Cell")) {
            delta = Usage.subtract(sample.mobileUsage, initialUsageSample.mobileUsage)
        }
        if (delta != null) {
            json.put("rx", delta.rx)
            json.put("tx", delta.tx)
            json.put("timestamp", delta.timestamp)
        }
        PreferencesUtil.setDataPathSession(iAnalytics.context, json.toString())
    }

    // When we get capabilities changed, check to see if these are capabilities we care to report.
    @VisibleForTesting
    internal fun getReportedCapabilities(capabilities: NetworkCapabilities): Array<String> {
        // capabilitiesMap is a HashMap, so the order of names is not fixed; the comparison in
        // haveReportedCapabilitiesChanged uses contains and size, so order does not matter there.
        val reportedCaps = LinkedList<String>()
        for (cap in capabilitiesMap.keys) {
            if (capabilities.hasCapability(cap)) {
                reportedCaps.add(capabilitiesMap[cap] ?: continue)
            }
        }
        return reportedCaps.toTypedArray()
    }

    /**
     * Any link address counts; the host strings are gathered but only whether the list is empty is
     * used.
     */
    private fun atLeastOneIpAddressAssigned(linkProperties: LinkProperties?): Boolean {
        if (linkProperties == null) return false
        val addresses = LinkedList<String?>()
        for (linkAddress in linkProperties.linkAddresses) {
            addresses.add(linkAddress.address.hostAddress)
        }

        return addresses.isNotEmpty()
    }

    // return true if different
    fun haveReportedCapabilitiesChanged(capabilities: NetworkCapabilities): Boolean {
        // Example: stored ["Internet","Validated"], new ["Internet"]; every new name is found, but
        // sizes 2 and 1 differ, so changed is true. The new list is stored either way.
        var changed = true
        val reportedCapabilitiesList = getReportedCapabilities(capabilities)
        if (reportedCapabilities != null) {
            changed = false
            for (capability in reportedCapabilitiesList) {
                if (!reportedCapabilities!!.contains(capability)) {
                    changed = true
                    break
                }
            }
            if (reportedCapabilities!!.size != reportedCapabilitiesList.size) {
                changed = true
            }
        }

        reportedCapabilities = reportedCapabilitiesList
        logger.info("capabilities changed=$changed")
        return changed
    }

    // return if parameters changed
    fun haveLinkPropertiesChanged(linkProperties: LinkProperties): Boolean {
        var changed = true
        if (this.linkProperties != null) {
            // With an earlier value, the change is decided by comparing LinkInfo built from the
            // old and the new properties.
            changed = LinkInfo(this.linkProperties!!) != LinkInfo(linkProperties)
        }
        this.linkProperties = linkProperties
        return changed
    }

    @VisibleForTesting
    internal fun buildStartEvent(
        sess: Session,
        linkProperties: LinkProperties?,
        outOfServiceTime: Long?,
        display: Display,
        keyguardManager: KeyguardManager?,
        up: Int?,
        down: Int?
    ): DataPathStartEvent {
        val event = DataPathStartEvent(timestamp)

        // Each call mints a new UUID and stores it in sessionId, so later change and stop events
        // use the id of the latest start.
        sessionId = UUID.randomUUID().toString()

        event.sessionId = sessionId
        // Falls back to the id kept in preferences when the companion field is null, as it is in a
        // new process.
        var previousSessionID: String? = previousDataPathSessionID
        iAnalytics.context.let { context ->
            if (previousSessionID == null) {
                previousSessionID = com.velbelix.cm.analytics.util.PreferencesUtil.getPreviousSessionID(context)
            }
        }
        event.previousDataPathSessionID = previousSessionID

        event.networkType = prefix
        event.dataSessionId = sess.sessionId
        event.locationInfo = sess.locationInfo
        event.ossDuration = outOfServiceTime
        event.plmn = plmn

        // Example: keyguard reports locked (1) and the display is not off (2), so state is 3 and
        // the screen state is "PhoneLockedOn".
        var state = 0
        //   state = 0 -> unlocked, off
        // state += 1 -> locked
        // state += 2 -> on
        if (isLocked(keyguardManager)) state += LOCKED
        if (display.state != Display.STATE_OFF) state += ON

        // Bandwidth is set only when both values are present.
        if (up != null && down != null) {
            event.uBandwidth = up
            event.dBandwidth = down
        }
        event.activeVpnDetected = isVpnConnected

        when (state) {
            0 -> event.screenState = "PhoneUnlockedOff"
            1 -> event.screenState = "PhoneLockedOff"
            2 -> event.screenState = "PhoneUnlockedOn"
            3 -> event.screenState = "PhoneLockedOn"
        }
        if (linkProperties != null) {
            event.linkInfo = LinkInfo(linkProperties)
        }
        return event
    }

    /**
     * Reads the stored networkCapabilities field on every access, not any capabilities passed to a
     * change handler.
     */
    @get:RequiresApi(Build.VERSION_CODES.M)
    @get:VisibleForTesting
    internal val networkSpeed: Pair<Int?, Int?>
        get() = Pair(
            networkCapabilities.linkUpstreamBandwidthKbps,
            networkCapabilities.linkDownstreamBandwidthKbps
        )

    @RequiresApi(Build.VERSION_CODES.M)
    private fun addStreamSpeed(event: DataPathChangedEvent) {
        event.uBandwidth = networkSpeed.first
        event.dBandwidth = networkSpeed.second
    }

    private fun addCapabilities(
        event: DataPathChangedEvent,
        capabilities: NetworkCapabilities
    ) {
        val capabilityNames = getReportedCapabilities(capabilities)
        if (capabilityNames.isEmpty()) {
            return
        }
        event.capabilities = capabilityNames
    }

    /**
     * Needs isSent and API 30 or higher; only DNS and TCP detection methods fill dataStallMethod,
     * and any other method sends nothing.
     */
    fun dataStall(report: ConnectivityDiagnosticsManager.DataStallReport) {
        logger.info("DataPathChanged: active=$isSent dataStall")
        if (!isSent || Build.VERSION.SDK_INT < 30) {
            return
        }

        logger.info("DataPathChanged: active=$isSent dataStall=${report.detectionMethod}")
        val event = DataPathChangedEvent(sessionId)
        val extras = report.stallDetails
        event.networkType = prefix
        event.plmn = plmn
        when (report.detectionMethod) {
            ConnectivityDiagnosticsManager.DataStallReport.DETECTION_METHOD_DNS_EVENTS -> {
                event.dataStallMethod = "DNS"
                event.consecutiveTimeouts = extras.getInt("dnsConsecutiveTimeouts")
            }
            ConnectivityDiagnosticsManager.DataStallReport.DETECTION_METHOD_TCP_METRICS -> {
                event.dataStallMethod = "TCP"
                event.collectionPeriod = extras.getInt("tcpMetricsCollectionPeriodMillis")
                event.packetFailRate = extras.getInt("tcpPacketFailRate")
            }
            else -> {}
        }
        // If none are populated, we saw an unsupported method and shouldn't send the report
        if (event.dataStallMethod != null) {
            // Only bandwidth is added here; the stall figures come from the report's extras above.
            addStreamSpeed(event)
            iAnalytics.sendEvent(event)
        }
    }

    /**
     * The event carries only the blocked flag, network type, plmn and, on API 23 and up,
     * bandwidth.
     */
    fun blockedStateChanged(blocked: Boolean) {
        logger.info("DataPathChanged: active=$isSent blocked=$blocked")
        if (!isSent) {
            return
        }

        val event = DataPathChangedEvent(sessionId)
        event.blocked = blocked
        event.networkType = prefix
        event.plmn = plmn
        if (Build.VERSION.SDK_INT >= 23) {
            addStreamSpeed(event)
        }
        iAnalytics.sendEvent(event)
    }

    /**
     * Because of the short-circuit, capabilities seen before start are neither compared nor
     * stored, so the first call after start always counts as changed.
     */
    fun capabilitiesChanged(networkCapabilities: NetworkCapabilities) {
        logger.info("DataPathChanged: active=$isSent capabilities=$networkCapabilities")
        if (!isSent || !haveReportedCapabilitiesChanged(networkCapabilities)) {
            return
        }

        val event = DataPathChangedEvent(sessionId)
        // If none of the capabilities is in capabilitiesMap, event.capabilities stays unset but
        // the event is still sent.
        addCapabilities(event, networkCapabilities)
        event.networkType = prefix
        event.plmn = plmn
        if (Build.VERSION.SDK_INT >= 23) {
            addStreamSpeed(event)
        }
        iAnalytics.sendEvent(event)
    }

    fun linkPropertiesChanged(linkProperties: LinkProperties) {
        logger.info("DataPathChanged: active=" + isSent + " linkProperties=" + linkProperties)
        // Before start the short-circuit skips haveLinkPropertiesChanged, so updates through this
        // method are not stored until isSent is true.
        if (isSent && haveLinkPropertiesChanged(linkProperties)) {
            this.linkProperties = linkProperties

            val event = DataPathChangedEvent(sessionId)
            event.networkType = prefix
            event.plmn = plmn
            event.linkInfo = LinkInfo(linkProperties)
            if (Build.VERSION.SDK_INT >= 23) {
                addStreamSpeed(event)
            }
            iAnalytics.sendEvent(event)
        }
    }

    /**
     * On API 23 and up only this network's own transport is checked; below that, any network of
     * type VPN known to the ConnectivityManager counts, and a null manager means false.
     */
    val isVpnConnected: Boolean
        get() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
            }

            if (connectivityManager == null) return false
            val networks = connectivityManager!!.allNetworks ?: return false

            for (network in networks) {
                val info = connectivityManager!!.getNetworkInfo(network)
                if (info != null && info.type == ConnectivityManager.TYPE_VPN) {
                    return true
                }
            }

            return false
        }

    /**
     * With no KeyguardManager the device counts as unlocked for the screen-state value.
     */
    @VisibleForTesting
    internal fun isLocked(keyguardManager: KeyguardManager?): Boolean {
        return if (keyguardManager == null) {
            false
        } else {
            keyguardManager.isDeviceLocked
        }
    }


    companion object {
        const val UNLOCKED_OFF = 0
        const val LOCKED = 1
        const val ON = 2

        // session id of the last data path that was lost
        private var previousDataPathSessionID: String? = null

        /**
         * Maps platform capability constants to the names put in events; capabilities not listed
         * here are never reported or compared.
         */
        val capabilitiesMap: HashMap<Int, String> = hashMapOf(
            NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL to "CaptivePortal",
            NetworkCapabilities.NET_CAPABILITY_CBS to "CBS",
            NetworkCapabilities.NET_CAPABILITY_DUN to "DUN",
            NetworkCapabilities.NET_CAPABILITY_EIMS to "EIMS",
            NetworkCapabilities.NET_CAPABILITY_ENTERPRISE to "Enterprise",
            NetworkCapabilities.NET_CAPABILITY_FOREGROUND to "Foreground",
            NetworkCapabilities.NET_CAPABILITY_FOTA to "FOTA",
            NetworkCapabilities.NET_CAPABILITY_HEAD_UNIT to "HeadUnit",
            NetworkCapabilities.NET_CAPABILITY_IA to "InitialAttach",
            NetworkCapabilities.NET_CAPABILITY_IMS to "IMS",
            NetworkCapabilities.NET_CAPABILITY_INTERNET to "Internet",
            NetworkCapabilities.NET_CAPABILITY_MCX to "MCX",
            NetworkCapabilities.NET_CAPABILITY_MMS to "MMS",
            NetworkCapabilities.NET_CAPABILITY_NOT_CONGESTED to "NotCongested",
            NetworkCapabilities.NET_CAPABILITY_NOT_METERED to "NotMetered",
            NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED to "NotRestricted",
            NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING to "NotRoaming",
            NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED to "NotSuspended",
            NetworkCapabilities.NET_CAPABILITY_NOT_VPN to "NotVPN",
            NetworkCapabilities.NET_CAPABILITY_RCS to "RCS",
            NetworkCapabilities.NET_CAPABILITY_SUPL to "SUPL",
            NetworkCapabilities.NET_CAPABILITY_TEMPORARILY_NOT_METERED to "TemporarilyNotMetered",
            NetworkCapabilities.NET_CAPABILITY_TRUSTED to "Trusted",
            NetworkCapabilities.NET_CAPABILITY_VALIDATED to "Validated",
            NetworkCapabilities.NET_CAPABILITY_WIFI_P2P to "WifiP2P",
            NetworkCapabilities.NET_CAPABILITY_XCAP to "XCAP"
        )

        /**
         * Callable without an instance, such as when a stop must be sent after the app died;
         * isInterruptedByAppDeath is passed to the event unchanged.
         */
        @JvmStatic
        fun lost(
            sdk: IAnalytics,
            sessionId: String,
            previousDataPathSessionID: String?,
            usage: Usage?,
            dataSessionId: String?,
            isInterruptedByAppDeath: Boolean,
            plmn: String? = null
        ) {
            // The shared field and the preference are written before the event is sent, so the
            // next buildStartEvent in this or a later process links to this session id.
            DataPath.previousDataPathSessionID = sessionId
            PreferencesUtil.setPreviousSessionID(sdk.context, sessionId)

            val event = DataPathStopEvent(
                sessionId, previousDataPathSessionID, usage,
                dataSessionId, isInterruptedByAppDeath
            )
            event.plmn = plmn
            sdk.sendEvent(event)
        }
    }
}
