/*
 * Reports ping latency and jitter toward one host for a given network type and data session.
 * toJsonObject starts from JsonUtil.toJsonObject(this), then adds the host and the latency sample
 * count. It adds max and average values only for aggregates that actually hold samples.
 */
package com.velbelix.cm.analytics.event

import com.velbelix.cm.analytics.model.Session
import com.velbelix.cm.analytics.qos.PingLatencyCallable
import com.velbelix.cm.analytics.util.AggregateInt
import com.velbelix.cm.analytics.util.JsonUtil
import org.json.JSONException
import org.json.JSONObject

class HostLatencyEvent(
    private val latencyResult: PingLatencyCallable.LatencyResult,
    private val session: Session,
    private val host: String,
    @JvmField val networkType: String,
    @JvmField val dataSessionId: String
) : GenericEvent(TYPE) {

    @Throws(JSONException::class)
    override fun toJsonObject(): JSONObject {
        // This is the same call that GenericEvent.toJsonObject makes, so the base content matches
        // the superclass version.
        val eventObject = JsonUtil.toJsonObject(this)
        val count = latencyResult.latencies.samples
        eventObject.put(HOST, host)
        eventObject.put(COUNT, count)
        // The count is written even when it is zero, but max and average are not. For example,
        // zero samples yields only the host and "count": 0 for latency.
        if (count > 0) {
            val aggregateLatencyResult: AggregateInt = latencyResult.latencies
            eventObject.put(MAX_LATENCY, aggregateLatencyResult.max)
            eventObject.put(AVG_LATENCY, aggregateLatencyResult.getAvg())
        }
        // jitter is only reported when jitter samples exist
        if (latencyResult.jitters.samples > 0) {
            val aggregateJitterResult: AggregateInt = latencyResult.jitters
            eventObject.put(MAX_JITTER, aggregateJitterResult.max)
            eventObject.put(AVG_JITTER, aggregateJitterResult.getAvg())
        }
        return eventObject
    }

    companion object {
        private const val TYPE = "HostLatency"
        private const val HOST = "host"
        private const val COUNT = "count"
        private const val MAX_LATENCY = "hostMaxLatency"
        private const val AVG_LATENCY = "hostAvgLatency"
        private const val MAX_JITTER = "hostMaxJitter"
        private const val AVG_JITTER = "hostAvgJitter"
        private const val AP_MAX_LATENCY = "apMaxLatency"
        private const val AP_AVG_LATENCY = "apAvgLatency"
        private const val AP_MAX_JITTER = "apMaxJitter"
        private const val AP_AVG_JITTER = "apAvgJitter"
    }
}
