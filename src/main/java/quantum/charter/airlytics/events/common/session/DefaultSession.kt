package quantum.charter.airlytics.events.common.session

/**
 * Default session. Has default implementations for simple session classes like [CellSession], [MobilitySession]
 */
abstract class DefaultSession {

    companion object {
        /**
         * This marker is used both before any start and after [stop]. Check [isSessionActive]
         * rather than comparing IDs to tell whether a session is running.
         */
        const val none = "NONE"
    }

    /**
     * Session ID. Automatically becomes [none] after calling [stop]
     */
    var sessionId = none

    /**
     * Obtains the session type from a [SessionType] object
     */
    abstract val type: SessionType

    /**
     * Whether the session is active or not
     */
    var isSessionActive = false

    /**
     * Start the session with the specified ID. Events from this session can be identified by the session ID
     */
    protected fun start(id: String?) {
        // A null ID becomes [none], so [sessionId] is never null, even while the session is
        // active.
        sessionId = id ?: none
        isSessionActive = true
    }

    /**
     * Stop the session
     */
    open fun stop() {
        // The ID and the flag are reset together, so a stopped session always reads [none] and
        // inactive.
        sessionId = none
        isSessionActive = false
    }
}
