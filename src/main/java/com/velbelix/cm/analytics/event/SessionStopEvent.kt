/*
 * Builds a session stop event from the session's end JSON, adding device clock readings when it is
 * serialized.
 */
package com.velbelix.cm.analytics.event

import android.os.SystemClock
import androidx.annotation.VisibleForTesting
import com.velbelix.cm.analytics.model.Session

/**
 * Creates a JSON formatted session stop event
 * @param session The Session
 */
class SessionStopEvent(@VisibleForTesting session: Session) : GenericEvent(session.stopEventType) {
    /**
     * Mutable, so a different session can be swapped in before toJson.
     */
    var session: Session = session

    override fun toJson(): String {
        val eventJson = session.endJson
        // Both clocks are read at each toJson call, not when the event was created.
        eventJson.put("systemUpTime", SystemClock.uptimeMillis())
        eventJson.put("elapsedRealtime", SystemClock.elapsedRealtime())
        return eventJson.toString()
    }
}
