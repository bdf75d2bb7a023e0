/*
 * Reports a failed Wi-Fi connection with its reason, an optional BSSID and the last known
 * location. The reason is free text, and the companion constants give the standard values.
 */
package com.velbelix.cm.analytics.event

import android.location.Location
import com.velbelix.cm.analytics.util.JsonUtil

class WifiConnectFailureEvent(
    var failureReason: String, var bssidValue: String, timestamp: Long,
    var lastKnownLocation: Location?
) : GenericEvent("WifiConnectFailure", timestamp) {

    override fun toJson(): String {
        // The base object comes from JsonUtil, and explicit keys are added after it.
        val jsonObject = JsonUtil.toJsonObject(this)
        jsonObject.put("failureReason", failureReason)
        // An empty BSSID leaves the "bssid" key out entirely.
        if (bssidValue.isNotEmpty()) {
            jsonObject.put("bssid", bssidValue)
        }
        // Latitude is added unless it equals exactly 0.0.
        if (lastKnownLocation?.latitude != 0.0) {
            jsonObject.put("latitude", lastKnownLocation?.latitude)
        }
        if (lastKnownLocation?.latitude != 0.0) {
            jsonObject.put("longitude", lastKnownLocation?.longitude)
        }
        return jsonObject.toString()
    }

    companion object {
        /**
         * Standard values for failureReason.
         */
        const val UNSPECIFIED = "Unspecified"
        const val TIMEOUT = "Timeout"
        const val WRONG_PASSWORD = "Wrong Password"
        const val EAP_FAILURE = "EAP Failure"
    }

}
