/*
 * Posts device, Wi-Fi, battery and population-group details as JSON to the CMS URL from the
 * analytics configuration, and turns the reply into throughput-test settings. The public getters
 * both go through getResult. getResult calls doPost, which by default is createHttpURLConnection;
 * that sends getBody's JSON and reads the reply. The first non-empty reply is parsed by Gson and
 * cached in cmsResult, so later calls send no request. An empty reply is not cached, so the next
 * call tries again.
 */
package com.velbelix.cm.analytics.cms

import android.content.Context
import android.util.Log

import androidx.annotation.VisibleForTesting

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.velbelix.cm.analytics.model.CmsThroughPutResult
import com.velbelix.cm.analytics.qos.ThroughputContext
import com.velbelix.cm.analytics.util.BatteryInfo

import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

import kotlin.reflect.KFunction

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

/**
 * @suppress
 * Responsible for CMS endpoint calls and waiting for a response
 */
class CmsApiCall(
    private val ipv6Address: String?,
    private val throughputContext: ThroughputContext,
    private val context: Context
) {
    /**
     * Wi-Fi and router values are read once, when the object is built, and are not refreshed for
     * later requests.
     */
    private val bssid: String? = throughputContext.wifiInfo?.bssid
    private val ssid: String? = throughputContext.wifiInfo?.ssid
    private val rssi: Int? = throughputContext.wifiInfo?.rssi
    private val batteryInfo = BatteryInfo.getInstance(context.applicationContext)
    private val mac: String? = throughputContext.scpRouterInfo?.mac

    /**
     * Holds the parsed reply after the first successful request; it is never cleared.
     */
    private var cmsResult: CmsThroughPutResult? = null

    companion object {
        private const val EMPTY_BODY = ""
        /**
         * Returned by getWifiThroughPutAlgorithmCode when CMS reports the test as disabled.
         */
        const val DO_NOT_RUN = ""
        const val TRUE = "True"
        const val FALSE = "False"
        const val UN_KNOWN = "Unknown"
        const val POST_REQUEST = "POST"
        const val ALPHA_ALGO = "test_A"
        const val BETA_ALGO = "test_B"
        const val DRANENOR_ALGO = "test_O"

        /**
         * When false, getBody sends EMPTY_BODY instead of the built JSON.
         */
        private const val ENABLE_POST_BODY = true

        private const val TAG = "CmsApiCall"

        const val CMS_URL = "https://device.cm.provider.example/device/1.0.0/get-speed-test-state"
        const val CMS_STAGE_URL = "https://device.cmstage.provider.example/device/1.0.0/get-speed-test-state"
    }

    /**
     * Held as a function reference so tests can swap out the network call; getResult casts it to a
     * suspend () -> String, so any replacement must have that shape.
     */
    @VisibleForTesting
    internal var doPost: KFunction<String> = ::createHttpURLConnection

    private suspend fun createHttpURLConnection(): String = withContext(Dispatchers.IO) {

        val 연결 = URL(throughputContext.analytics.configuration.cmsUrl).openConnection() as HttpURLConnection
        try {
            연결.apply {
                doOutput = true
                doInput = true

                setRequestProperty("Content-Type", "application/json")
                requestMethod = POST_REQUEST
                val body = getBody()
                Log.d(TAG, "createHttpURLConnection Body: $body")
                // Uses the UTF-8 byte count rather than the character count, so an SSID containing
                // "é" (one character, two bytes) still matches the bytes written.
                setRequestProperty("Content-Length", body.toByteArray(Charsets.UTF_8).size.toString())
                val os = OutputStreamWriter(outputStream, Charsets.UTF_8)
                try {
                    os.write(body)
                    os.flush()
                } finally {
                    os.close()
                }
            }

            val sb = StringBuilder()
            // Any status other than 200 yields EMPTY_BODY, which getResult treats as no result.
            if (HttpURLConnection.HTTP_OK == 연결.responseCode) {

                val br = BufferedReader(
                    InputStreamReader(
                        연결.inputStream,
                        "utf-8"
                    )
                )

                try {
                    var responseLine: String?

                    while (br.readLine().also { responseLine = it } != null) {
                        // Lines are joined without newlines, so the JSON reply arrives as a single
                        // string.
                        val theLine = responseLine!!.trimIndent()
                        sb.append(theLine)
                    }
                } finally {
                    br.close()
                }
                sb.toString()

            } else {
                Log.e(TAG, "makeOkHttpCall: ${연결.responseMessage}")
                EMPTY_BODY
            }
        } finally {
            // Runs on success, error status and exceptions alike, so the connection is released in
            // every case.
            연결.disconnect()
        }
    }

    @Throws(JsonSyntaxException::class)
    private suspend fun getResult(): CmsThroughPutResult? {
        // A cached result short-circuits the request.
        var json = cmsResult
        if (json != null) return json

        @Suppress("UNCHECKED_CAST")
        val response = (doPost as suspend () -> String).invoke()
        Log.d(TAG, "Response from CMS API Call: $response")

        // An empty reply returns null without caching it.
        if (response.isEmpty()) return null
        // A malformed reply throws JsonSyntaxException, which both public callers catch.
        json = Gson().fromJson(response, CmsThroughPutResult::class.java)
        cmsResult = json

        return json
    }

    @VisibleForTesting
    internal fun getBody(): String {
        // A missing or unreadable population group only logs the error; the key is then left out
        // of the body.
        var groupPopulationId: Double? = null
        try {
            groupPopulationId = throughputContext.getDouble("qosPopulationGroup")
        } catch (e: JSONException) {
            Log.e(TAG, "Exception occurred when retrieving population group", e)
        }

        try {
            Log.d(TAG, "groupPopulationId: $groupPopulationId")
            val body = JSONObject()

            // Null values are skipped rather than sent as JSON null; mac must also be non-empty to
            // be sent.
            ipv6Address?.let { body.put("ipAddress", ipv6Address) }
            bssid?.let { body.put("bssid", bssid) }
            ssid?.let { body.put("ssid", ssid) }
            rssi?.let { body.put("rssi", rssi) }
            body.put("batteryInfo", batteryInfo.getBatteryStatus())
            body.put("batteryLevel", batteryInfo.getPercent())
            if (mac?.isNotEmpty() == true) {
                body.put("mac", mac)
            }

            groupPopulationId?.let {
                body.put("qosPopulationGroup", it)
            }

            if (ENABLE_POST_BODY) {
                return body.toString()
            } else {
                return EMPTY_BODY
            }
        } catch (e: JSONException) {
            Log.e(TAG, "Exception occurred when generating post body", e)
            return EMPTY_BODY
        }
    }

    /**
     * Returns null when there is no result or when the request or parse throws.
     */
    suspend fun getMillisBetweenTests(): Long? {
        return try {
            val json = getResult()
            return json?.minMillisBetweenTests
        } catch (e: Exception) {
            Log.e(TAG, "Exception occurred when calling CMS endpoint", e)
            null
        }
    }

    suspend fun getWifiThroughPutAlgorithmCode(): String? {
        return withContext(Dispatchers.IO) {
            try {
                // No result falls back to ALPHA_ALGO; a disabled result gives DO_NOT_RUN; an
                // unknown algorithm maps to ALPHA_ALGO. For example, "test_B" returns BETA_ALGO,
                // while "xyz" returns ALPHA_ALGO.
                val json = getResult() ?: return@withContext ALPHA_ALGO
                if (!json.isEnabled) {
                    return@withContext DO_NOT_RUN
                } else {
                    return@withContext when (json.algorithm) {
                        BETA_ALGO -> BETA_ALGO
                        DRANENOR_ALGO -> DRANENOR_ALGO
                        else -> ALPHA_ALGO
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Exception occurred when calling CMS endpoint", e)
                // Network and parse errors also fall back to ALPHA_ALGO, so a failed call still
                // lets the test run.
                return@withContext ALPHA_ALGO
            }
        }
    }
}
