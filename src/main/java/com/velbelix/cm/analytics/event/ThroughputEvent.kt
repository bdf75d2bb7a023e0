/*
 * Reports a throughput measurement for a session, implementing Event directly rather than
 * extending GenericEvent.
 */
package com.velbelix.cm.analytics.event

import com.velbelix.cm.analytics.model.Session
import com.velbelix.cm.analytics.qos.ThroughputCallable
import com.velbelix.cm.analytics.util.JsonUtil
import kotlin.jvm.JvmField

/**
 * Throughput event
 */
internal class ThroughputEvent(
    private val session: Session, private val result: ThroughputCallable.Result, @JvmField val linkSpeed: Int,
    @JvmField val rssi: Int,
    @JvmField val algorithm: String, @JvmField val isSpeedBoosted: String
) : Event {
    override fun getType(): String {
        // The prefix comes from the session, so the type name depends on the session kind.
        return session.eventPrefix + "Throughput"
    }

    override fun toJson(): String {
        // The @JvmField properties become public fields, which JsonUtil serializes here.
        val eventJson = JsonUtil.toJsonObject(this)
        // The session supplies both the key name and its id value.
        eventJson.put(session.sessionIdAttrib, session.sessionId)
        // The measurement result's public fields are merged into the same object.
        JsonUtil.copyPublicFields(result, eventJson)
        return eventJson.toString()
    }

    override fun getTimestamp(): Long {
        // Read at each call, so repeated calls may return different times.
        return System.currentTimeMillis()
    }
}
