package com.velbelix.cm.analytics.cms

import android.util.Log
import com.google.gson.Gson
import com.velbelix.cm.analytics.model.SpeedBoostResult
import com.velbelix.cm.analytics.util.HttpUtils
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/**
 * Asks the device service whether the home router's line is speed boosted, by the router's WAN
 * MAC address and the device's IPv6 address.
 */
class SpeedBoostStateApiCall(private val routerWanMac: String?, private val ipv6Address: String?, private val url: URL) {

    /** The boosted state, or null when it cannot be told. */
    suspend fun getSpeedBoostState(): Boolean? {
        return try {
            val body = JSONObject()
            routerWanMac?.let { body.put("mac", it) }
            ipv6Address?.let { body.put("ipAddress", it) }
            val response = HttpUtils.doPostCall(url.openConnection() as HttpURLConnection, body.toString())
            response?.let { Gson().fromJson(it, SpeedBoostResult::class.java)?.isBoosted }
        } catch (e: Exception) {
            Log.w(TAG, "Could not get the speed boost state", e)
            null
        }
    }

    companion object {
        private val TAG = SpeedBoostStateApiCall::class.java.simpleName
    }
}
