package quantum.charter.airlytics.events.common.session

import quantum.charter.airlytics.events.movement.MobilityEvent

/**
 * Session for event [MobilityEvent]
 */
class MobilitySession: DefaultSession() {

    override val type = SessionType.Mobility

    /**
     * Starts the session with a session ID in a [MobilityEvent]
     * Events from this session can be identified with a session ID
     */
    fun start(event: MobilityEvent) {
        // The session ID is taken from the event's mobility value. The event has no separate ID
        // field for it.
        start(event.mobility)
    }
}
