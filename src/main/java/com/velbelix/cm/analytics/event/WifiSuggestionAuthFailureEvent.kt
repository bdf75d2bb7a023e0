/*
 * Reports a failed Wi-Fi network suggestion. toJson starts from JsonUtil's base object and adds a
 * network identifier and a readable failure reason. It then hands the location info to JsonUtil to
 * decide what to copy. The class is open for subclassing.
 */
package com.velbelix.cm.analytics.event

import android.net.wifi.WifiNetworkSuggestion
import com.velbelix.cm.analytics.model.LocationInfo
import com.velbelix.cm.analytics.util.JsonUtil
import org.json.JSONObject

open class WifiSuggestionAuthFailureEvent(
    private val wifiNetworkSuggestion: WifiNetworkSuggestion,
    private val failureReason: Int, timeStamp: Long, private val locationInfo: LocationInfo
) : GenericEvent("WifiSuggestAuthFailure", timeStamp) {

    override fun toJson(): String {
        val eventJson = JsonUtil.toJsonObject(this)
        // Identifies the network by Passpoint home provider when a Passpoint config exists, and by
        // SSID otherwise.
        ifPassPointInfoOrWifiEnterpriseConfig(eventJson)
        eventJson.put(FAILURE_REASON, convertFailureReasonToReadableString())
        JsonUtil.checkToCopyLocationData(locationInfo, eventJson)
        return eventJson.toString()
    }

    private fun ifPassPointInfoOrWifiEnterpriseConfig(jsonObject: JSONObject) {
        val passpointConfig = wifiNetworkSuggestion.passpointConfig
        if (passpointConfig != null) {
            // If the Passpoint config has no home provider, neither name nor SSID is written.
            passpointConfig.homeSp?.let { homeSp ->
                jsonObject.put("friendlyName", homeSp.friendlyName)
                jsonObject.put("fqdn", homeSp.fqdn)
            }
        } else {
            jsonObject.put("ssid", wifiNetworkSuggestion.ssid)
        }
    }

    private fun convertFailureReasonToReadableString(): String {
        // Maps numeric codes to labels. For example, 2 gives "Authentication_Failure", while 0 or
        // 4 falls to "Failure_Unknown".
        return when (failureReason) {
            ASSOCIATION_FAILURE_CODE -> "Association_Failure"
            AUTHENTICATION_FAILURE_CODE -> "Authentication_Failure"
            IP_PROVISIONAL_FAILURE_CODE -> "IP_Provisioning_Failure"
            else -> "Failure_Unknown"
        }
    }

    companion object {
        /**
         * The JSON key under which the readable reason is stored.
         */
        const val FAILURE_REASON = "failureReason"
        /**
         * Codes recognized by convertFailureReasonToReadableString, and any other value counts as
         * unknown.
         */
        const val ASSOCIATION_FAILURE_CODE = 1
        const val AUTHENTICATION_FAILURE_CODE = 2
        const val IP_PROVISIONAL_FAILURE_CODE = 3
    }

}
