/*
 * Reports aggregated ping latency and jitter for a session, along with link speed and RSSI. toJson
 * builds from JsonUtil.toJsonObject(this) and adds skip and timeout counts. Each aggregate writes
 * its own attributes under the Latency or Jitter name, and the session id goes in last.
 */
package com.velbelix.cm.analytics.event

import android.os.Build
import androidx.annotation.RequiresApi
import com.velbelix.cm.analytics.model.Session
import com.velbelix.cm.analytics.qos.PingLatencyCallable
import com.velbelix.cm.analytics.util.AggregateInt
import com.velbelix.cm.analytics.util.JsonUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * Lint flags callers on API levels below Lollipop.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class LatencyEvent(
    private val latencyResult: PingLatencyCallable.LatencyResult,
    private val session: Session,
    @JvmField val linkSpeed: Int,
    @JvmField val rssi: Int
) : GenericEvent(TYPE) {

    /**
     * Each read delegates to latencyResult, so it always matches the result passed in.
     */
    val latencies: AggregateInt
        get() = latencyResult.latencies

    @Throws(JSONException::class)
    override fun toJson(): String {
        val eventObject = JsonUtil.toJsonObject(this)
        val skipCount = latencyResult.skipCount
        eventObject.put(COUNT, skipCount)
        eventObject.put(TIMEOUTS, latencyResult.failures)
        // Latency attributes are written under the Latency name only when latency samples exist.
        if (latencyResult.latencies.samples > 0) {
            // putAttributes decides the exact key names; LATENCY is passed as the name it uses.
            latencyResult.latencies.putAttributes(LATENCY, eventObject)
        }

        // jitter is only reported when jitter samples exist
        if (latencyResult.jitters.samples > 0) {
            latencyResult.jitters.putAttributes(JITTER, eventObject)
        }

        // The key comes from the session, so it varies with the Session passed in. Being written
        // last, it overwrites any earlier key with the same name.
        eventObject.put(session.sessionIdAttrib, session.sessionId)
        return eventObject.toString()
    }

    companion object {
        const val TYPE: String = "Latency"
        const val LATENCY: String = "Latency"
        const val JITTER: String = "Jitter"
        const val COUNT: String = "count"
        const val TIMEOUTS: String = "timeouts"
    }
}
