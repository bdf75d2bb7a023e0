/*
 * Turns access-point ping results for a Wi-Fi session into an analytics event. toJsonObject starts
 * from JsonUtil's JSON form of this object, then adds the counts, the latency and jitter
 * statistics from the PingLatencyCallable result, and the session id.
 */
package com.velbelix.cm.analytics.event

import com.velbelix.cm.analytics.model.WifiSession
import com.velbelix.cm.analytics.qos.PingLatencyCallable
import com.velbelix.cm.analytics.util.JsonUtil

import org.json.JSONException
import org.json.JSONObject

class ApLatencyEvent(
    private val apLatencyResult: PingLatencyCallable.LatencyResult,
    wifiSession: WifiSession
) : GenericEvent(TYPE) {
    /**
     * Copied from the session at construction, so later changes to the session's id do not alter
     * this event.
     */
    var wifiSessionId: String? = null

    init {
        wifiSessionId = wifiSession.sessionId
    }

    @Throws(JSONException::class)
    override fun toJsonObject(): JSONObject {

        val json = JsonUtil.toJsonObject(this)

        // The skip count goes under apCount and the failure count under apTimeouts.
        json.put(COUNT, apLatencyResult.skipCount)
        json.put(TIMEOUTS, apLatencyResult.failures)
        // The latency keys are left out when there are no latency samples, so consumers must
        // tolerate their absence.
        if (apLatencyResult.latencies.samples > 0) {
            val aggregateInt = apLatencyResult.latencies
            json.put(AP_MAX_LATENCY, aggregateInt.max)
            json.put(AP_AVG_LATENCY, aggregateInt.getAvg())
            json.put(AP_MIN_LATENCY, aggregateInt.min)
            json.put(AP_SAMPLES_LATENCY, aggregateInt.samples)
        }

        // Jitter keys are gated separately from latency, so with 3 latency samples and 0 jitter
        // samples the latency keys appear and the jitter keys do not.
        if (apLatencyResult.jitters.samples > 0) {
            val aggregateInt = apLatencyResult.jitters
            json.put(AP_MAX_JITTER, aggregateInt.max)
            json.put(AP_AVG_JITTER, aggregateInt.getAvg())
            json.put(AP_MIN_JITTER, aggregateInt.min)
            json.put(AP_SAMPLES_JITTER, aggregateInt.samples)
        }
        // When wifiSessionId is null, JSONObject.put removes the key instead of writing a null
        // value.
        json.put(WIFI_SESSION_ID, wifiSessionId)
        return json
    }

    companion object {
        private const val TYPE = "ApLatency"
        private const val COUNT = "apCount"
        private const val TIMEOUTS = "apTimeouts"
        private const val AP_MAX_LATENCY = "apMaxLatency"
        private const val AP_AVG_LATENCY = "apAvgLatency"
        private const val AP_MIN_LATENCY = "apMinLatency"
        private const val AP_SAMPLES_LATENCY = "apSamplesLatency"
        private const val AP_MAX_JITTER = "apMaxJitter"
        private const val AP_AVG_JITTER = "apAvgJitter"
        private const val AP_MIN_JITTER = "apMinJitter"
        private const val AP_SAMPLES_JITTER = "apSamplesJitter"
        private const val WIFI_SESSION_ID = "wifiSessionId"
    }
}
