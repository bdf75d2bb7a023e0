package quantum.charter.airlytics.events.common.session

import quantum.charter.airlytics.events.connection.cellular.CellSessionStartEvent

class CellSession(isCBRS: Boolean) : DefaultSession() {

    /**
     * The type is fixed when the session is built, so one instance never switches between cellular
     * and CBRS.
     */
    override val type = if (isCBRS) SessionType.CellularCBRS else SessionType.Cellular

    /**
     * Starts the session with a session ID in a [CellSessionStartEvent]
     * Events from this session can be identified with a session ID
     */
    fun start(event: CellSessionStartEvent) {
        // The event's cell session ID becomes this session's ID. A null ID still marks the session
        // active.
        start(event.cellSessionId)
    }
}
