/*
 * Reports a session start by taking type, timestamp and JSON from the wrapped Session instead of
 * the GenericEvent defaults.
 */
package com.velbelix.cm.analytics.event

import com.velbelix.cm.analytics.model.Session

class SessionStartEvent(val session: Session) : GenericEvent(
    session.startEventType) {
    override fun getType(): String {
        return session.startEventType
    }

    override fun getTimestamp(): Long {
        return session.timestamp
    }

    /**
     * May be null, since the session's start JSON is returned unchanged.
     */
    override fun toJson(): String? {
        return session.startJson
    }
}
