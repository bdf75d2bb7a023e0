package quantum.charter.airlytics.events.common.session

import quantum.charter.airlytics.events.connection.data_path.DataPathStartEvent

/**
 * Session for data path switch. Session start on event [DataPathStartEvent]
 */
class DataPathSession : DefaultSession() {

    override val type = SessionType.DataPath

    /**
     * Starts the session with a session ID in a [DataPathStartEvent]
     * Events from this session can be identified with a session ID
     */
    fun start(event: DataPathStartEvent) {
        // A null ID in the event still starts the session, with [none] as its ID.
        start(event.sessionId)
    }
}
