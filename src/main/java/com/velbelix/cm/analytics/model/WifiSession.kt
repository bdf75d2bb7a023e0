/*
 * Records one Wi-Fi connection as an analytics session, built either live from a WifiInfo snapshot
 * or rebuilt from a stored start JSON plus an optional periodic JSON. Signal readings arrive
 * through addWifiSignalStrength, which feeds a whole-session RSSI aggregate and periodic RSSI and
 * link-speed aggregates. resetPeriodicRssi opens a new periodic window seeded with the last
 * readings. getPeriodicJson and getEndJson write the last readings and the overall RSSI
 * aggregates, while appendStartAttributes writes the public fields and gateway addresses, and
 * usage is the Wi-Fi part of the difference between two provider samples.
 */
package com.velbelix.cm.analytics.model

import android.content.Context
import android.location.Location
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.os.Build
import androidx.annotation.VisibleForTesting
import com.velbelix.cm.analytics.event.ErrorEvent
import com.velbelix.cm.analytics.usage.Usage
import com.velbelix.cm.analytics.usage.UsageSample
import com.velbelix.cm.analytics.usage.UsageSampleProvider
import com.velbelix.cm.analytics.util.AggregateInt
import com.velbelix.cm.analytics.util.JsonUtil
import java.net.InetAddress
import java.net.UnknownHostException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class WifiSession : Session {

    @JvmField
    var ssid: String?
    @JvmField
    val bssid: String?
    @JvmField
    val ipAddress: String?
    val gatewaySet: Set<InetAddress>
    @JvmField
    var security: String?
    @JvmField
    var initialRssi: Int

    /**
     * Fixed at construction as the first reading; lastLinkSpeed is the one that follows later
     * samples.
     */
    @JvmField
    val linkSpeed: Int
    @JvmField
    val frequency: Int
    /**
     * Stays null when the caller has no measurement, and is not restored by the JSON constructor.
     */
    @JvmField
    var millisecondsToAccessInternet: Long? = null
    @JvmField
    var captivePortal = false
    /**
     * Holds one of the WIFI_STANDARD_* strings, from getStandard when live or from JSON with
     * UNKNOWN as the fallback.
     */
    @JvmField
    var wifiStandard = WIFI_STANDARD_UNKNOWN

    /**
     * Written only by this module; addWifiSignalStrength updates both, and they seed each new
     * periodic window.
     */
    var lastRssi = 0
        internal set
    var lastLinkSpeed = 0
        internal set

    // Signal quality
    // This is the signal strength sampled periodically
    var periodicRssi = AggregateInt()

    // This is the overall signal strength for the entire session
    private var overallRssi = AggregateInt()

    // Network specific info
    @JvmField
    val friendlyName: String?
    @JvmField
    val fqdn: String?

    // Last time signal strength was checked.
    var rssiCheckTime: Long = 0
        /**
         * Starts at the session timestamp in the live constructor, then becomes wall-clock time on
         * every resetPeriodicRssi.
         */
        @VisibleForTesting set

    // This is the link speed sampled periodically
    var periodicLinkSpeed = AggregateInt()

    constructor(
        wifiInfo: WifiInfo,
        security: String?,
        location: Location?,
        ipAddress: String?,
        gatewaySet: Set<InetAddress>,
        millisecondsToAccessInternet: Long?,
        usageSampleProvider: UsageSampleProvider?
    ) : super(usageSampleProvider) {
        // Depends only on wifiInfo and the SDK level, so running it before the fields are set is
        // harmless.
        wifiStandard = getStandard(wifiInfo)
        this.ipAddress = ipAddress
        this.gatewaySet = gatewaySet
        rssiCheckTime = timestamp
        ssid = JsonUtil.stripQuotes(wifiInfo.ssid)
        bssid = wifiInfo.bssid
        // The Passpoint getters exist only from API 29, so older devices record both names as
        // null.
        if (Build.VERSION.SDK_INT >= 29) {
            fqdn = wifiInfo.passpointFqdn
            friendlyName = wifiInfo.passpointProviderFriendlyName
        } else {
            friendlyName = null
            fqdn = null
        }
        this.security = security
        this.millisecondsToAccessInternet = millisecondsToAccessInternet
        if (location != null) {
            locationInfo = LocationInfo(location)
        }

        // Signal info
        initialRssi = wifiInfo.rssi
        lastRssi = initialRssi
        // The connection-time reading counts toward both RSSI aggregates, so a session with no
        // later samples still has one sample.
        overallRssi.add(initialRssi)
        periodicRssi.add(initialRssi)
        periodicLinkSpeed.add(wifiInfo.linkSpeed)

        // Link Info
        linkSpeed = wifiInfo.linkSpeed
        lastLinkSpeed = linkSpeed
        frequency = wifiInfo.frequency
    }

    /**
     * Reached only through fromJson; missing integer keys default to 0, and missing string keys go
     * through JsonUtil.optString.
     */
    private constructor(
        context: Context,
        parsedJsonSession: ParsedJsonSession
    ) : super(context, parsedJsonSession) {
        val jsonObject = parsedJsonSession.jsonObject

        ssid = JsonUtil.optString(SSID, jsonObject)
        bssid = JsonUtil.optString(BSSID, jsonObject)
        ipAddress = JsonUtil.optString(IP_ADDRESS, jsonObject)
        security = JsonUtil.optString(SECURITY, jsonObject)
        wifiStandard = jsonObject.optString(WIFI_STANDARD, WIFI_STANDARD_UNKNOWN)
        initialRssi = jsonObject.optInt(INITIAL_RSSI, 0)
        linkSpeed = jsonObject.optInt(LINK_SPEED, 0)
        frequency = jsonObject.optInt(FREQUENCY, 0)
        lastRssi = jsonObject.optInt(LAST_RSSI, 0)
        lastLinkSpeed = jsonObject.optInt(LAST_LINK_SPEED, 0)
        // An absent gateways key gives null here, which parseGateways turns into an empty set.
        gatewaySet = parseGateways(jsonObject.optJSONArray(GATEWAYS))
        fqdn = JsonUtil.optString("fqdn", jsonObject)
        friendlyName = JsonUtil.optString("friendlyName", jsonObject)

        // Overall signal strength
        if (parsedJsonSession.periodicJsonObject != null) {
            // When the stored periodic aggregate cannot be read, overallRssi stays the empty
            // aggregate from its initializer.
            try {
                overallRssi =
                    AggregateInt(parsedJsonSession.periodicJsonObject, RSSI_POSTFIX)
            } catch (ignored: JSONException) {
            }
        }
        // A lastRssi of 0 is the optInt default for a missing key, so it is treated as no reading
        // and not aggregated.
        if (0 != lastRssi) {
            overallRssi.add(lastRssi)
        }

        // Periodic signal strength
        resetPeriodicRssi()
    }

    /**
     * WifiInfo.wifiStandard exists from API 30 (R); older SDKs and any value not matched below
     * give UNKNOWN.
     */
    @VisibleForTesting
    internal fun getStandard(wifiInfo: WifiInfo): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            when (wifiInfo.wifiStandard) {
                ScanResult.WIFI_STANDARD_LEGACY -> return WIFI_STANDARD_LEGACY
                ScanResult.WIFI_STANDARD_11N -> return WIFI_STANDARD_11N
                ScanResult.WIFI_STANDARD_11AC -> return WIFI_STANDARD_11AC
                ScanResult.WIFI_STANDARD_11AX -> return WIFI_STANDARD_11AX
                ScanResult.WIFI_STANDARD_11AD -> return WIFI_STANDARD_11AD
            }
        }
        return WIFI_STANDARD_UNKNOWN
    }

    /**
     * Shared by the periodic and end JSON so both carry the most recent reading.
     */
    private fun putLastAttributes(jsonObject: JSONObject) {
        jsonObject.put(LAST_RSSI, lastRssi)
        jsonObject.put(LAST_LINK_SPEED, lastLinkSpeed)
    }

    /**
     * Updates the overall aggregate, both periodic aggregates and the last values together,
     * keeping them consistent for the next JSON write.
     */
    fun addWifiSignalStrength(rssi: Int, linkSpeed: Int) {
        overallRssi.add(rssi)
        periodicRssi.add(rssi)
        lastRssi = rssi
        lastLinkSpeed = linkSpeed
        periodicLinkSpeed.add(linkSpeed)
    }

    private fun addOverallRssiAggregates(jsonObject: JSONObject) {
        if (overallRssi != null) overallRssi.putAttributes(RSSI_POSTFIX, jsonObject)
    }

    override fun appendStartAttributes(jsonObject: JSONObject) {
        JsonUtil.copyPublicFields(this, jsonObject)
        // The key is written only when there is at least one gateway, so parseGateways must accept
        // a missing array.
        if (false == gatewaySet.isEmpty()) {
            val array = JSONArray()
            for (inetAddress in gatewaySet) {
                array.put(inetAddress.hostAddress)
            }
            jsonObject.put(GATEWAYS, array)
        }
    }

    override fun getEndJson(): JSONObject {
        val jsonObject = super.getEndJson()

        // Overall aggregates go into the end JSON only when at least one RSSI sample exists,
        // whereas getPeriodicJson writes them unconditionally.
        if (overallRssi.samples > 0) {
            addOverallRssiAggregates(jsonObject)
        }

        // Last values
        putLastAttributes(jsonObject)

        // With a null ipAddress, org.json's put removes the key instead of storing a value.
        jsonObject.put(IP_ADDRESS, ipAddress)

        return jsonObject
    }

    override fun getPeriodicJson(): JSONObject {
        val jsonObject = super.getPeriodicJson()
        putLastAttributes(jsonObject)

        // Overall RSSI
        addOverallRssiAggregates(jsonObject)
        return jsonObject
    }

    override fun getEventPrefix(): String {
        return PREFIX
    }

    override fun getSessionIdAttrib(): String {
        return SESSION_ID
    }

    /**
     * With no second sample the result is Usage.NULL_USAGE; otherwise it is the Wi-Fi usage of
     * second minus first.
     */
    override fun getUsageBetweenSamples(
        first: UsageSample,
        second: UsageSample?
    ): Usage {
        return if (second != null && first != null) {
            val diff = second.minus(first)
            diff.wifiUsage
        } else {
            Usage.NULL_USAGE
        }
    }

    override fun getUsageSample(): UsageSample {
        return usageSampleProvider.sample
    }

    /**
     * Meant to be called after a periodic report; both aggregates are replaced, then seeded, so
     * the new window never starts empty. For example, with lastRssi -60 and lastLinkSpeed 72, each
     * new aggregate begins with one sample of those values.
     */
    fun resetPeriodicRssi() {
        periodicRssi = AggregateInt()
        periodicLinkSpeed = AggregateInt()

        // Seed the new aggregates with the last values
        periodicLinkSpeed.add(lastLinkSpeed)
        periodicRssi.add(lastRssi)
        rssiCheckTime = System.currentTimeMillis()
    }

    /**
     * Reads getUsage twice, once for rx and once for tx.
     */
    override fun toString(): String {
        return "WifiSession{" +
                "sessionId='" + sessionId +
                "', timestamp=" + timestamp +
                ", endTimestamp=" + getEndTimestamp() +
                ", ssid='" + ssid +
                "', bssid='" + bssid +
                "', wifiStandard='" + wifiStandard +
                "', security='" + security +
                "', usageRx=" + getUsage().rx +
                ", usageTx=" + getUsage().tx +
                ", initialRssi=" + initialRssi +
                ", linkSpeed=" + linkSpeed +
                ", frequency=" + frequency +
                ", ipAddress=" + ipAddress +
                ", millisecondsToAccessInternet=" + millisecondsToAccessInternet +
                ", locationInfo=" + locationInfo +
                ", captivePortal=" + captivePortal +
                '}'
    }

    companion object {
        const val SESSION_ID = "wifiSessionId"
        const val PREFIX = "Wifi"

        // Attribute keys
        private const val IP_ADDRESS = "ipAddress"
        private const val SSID = "ssid"
        private const val BSSID = "bssid"
        /**
         * Note the upper-case RSSI in this key, unlike lastRssi.
         */
        private const val INITIAL_RSSI = "initialRSSI"
        private const val LINK_SPEED = "linkSpeed"
        private const val SECURITY = "security"
        private const val FREQUENCY = "frequency"
        private const val WIFI_STANDARD = "wifiStandard"
        const val LAST_RSSI = "lastRssi"
        const val LAST_LINK_SPEED = "lastLinkSpeed"
        const val GATEWAYS = "gateways"
        const val WIFI_STANDARD_UNKNOWN = "UNKNOWN"
        const val WIFI_STANDARD_LEGACY = "LEGACY"
        const val WIFI_STANDARD_11N = "11N"
        const val WIFI_STANDARD_11AC = "11AC"
        const val WIFI_STANDARD_11AD = "11AD"
        const val WIFI_STANDARD_11AX = "11AX"

        /**
         * Suffix passed to AggregateInt when reading and writing the overall RSSI statistics, so
         * both directions must use the same value.
         */
        private const val RSSI_POSTFIX = "Rssi"

        /**
         * Returns null when parseJson cannot produce a parsed session; otherwise builds the
         * session through the private JSON constructor.
         */
        @JvmStatic
        fun fromJson(
            context: Context,
            sessionStartString: String,
            periodicString: String?
        ): WifiSession? {
            val parsedJsonSession = parseJson(
                SESSION_ID,
                PREFIX,
                sessionStartString,
                periodicString
            ) ?: return null
            return WifiSession(context, parsedJsonSession)
        }

        @JvmStatic
        @VisibleForTesting
        fun parseGateways(jsonArray: JSONArray?): Set<InetAddress> {
            val set = HashSet<InetAddress>()
            if (jsonArray != null) {
                for (i in 0 until jsonArray.length()) {
                    // Declared outside the try so the UnknownHostException handler can include the
                    // failing address in the warning.
                    var address: String? = null
                    try {
                        address = jsonArray.getString(i)
                        set.add(InetAddress.getByName(address))
                    } catch (e: JSONException) {
                        // Unable to convert to string
                    } catch (e: UnknownHostException) {
                        // Failed lookups are reported as warnings and dropped, so the returned set
                        // may be smaller than the array.
                        ErrorEvent.w(
                            "Parsing error",
                            "Failed to resolve gateway",
                            address,
                            e
                        )
                    }
                }
            }
            return set
        }
    }
}
