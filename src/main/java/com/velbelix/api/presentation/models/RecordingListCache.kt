package com.velbelix.api.presentation.models

class RecordingListCache(val type: RecordingListType) {
    enum class State {
        NONE, FAILED, FRESH, AGED, DIRTY, EXPIRED, REFRESHING
    }

    var lastRefreshTimeUtcSec: Long = 0L
        private set
    private var state: State = State.NONE
    private var lastDirtiedTimeUtcMsec: Long = 0L

    var recordingListResponse: RecordingListResponse = RecordingListResponse()
            private set

    /**
     * Stores the new list and marks it FRESH, whatever the previous state.
     */
    fun refreshCompleted(recordingListResponse: RecordingListResponse) {
        this.recordingListResponse = recordingListResponse
        lastRefreshTimeUtcSec = System.currentTimeMillis()

        setState(State.FRESH)
    }

    fun dirtied() {
        // A dirty mark before the first list arrives is dropped; state stays NONE.
        if (state == State.NONE) {
            // Haven't gotten the entire list yet
            return
        }

        setState(State.DIRTY)
        lastDirtiedTimeUtcMsec = System.currentTimeMillis()
    }

    fun refreshStarted() {
        setState(State.REFRESHING)
    }

    private fun setState(state: State) {
        this.state = state
    }

    /**
     * A fresh list ages after FRESH_MS (a refresh may then be pulled) and expires after
     * EXPIRED_MS; a list dirtied by a change expires once the DVR has had DIRTY_WAIT_MS.
     */
    fun getState(): State {
        val now = System.currentTimeMillis()
        return when {
            state == State.FRESH && now - lastRefreshTimeUtcSec >= EXPIRED_MS -> State.EXPIRED
            state == State.FRESH && now - lastRefreshTimeUtcSec >= FRESH_MS -> State.AGED
            state == State.DIRTY && now - lastDirtiedTimeUtcMsec >= DIRTY_WAIT_MS -> State.EXPIRED
            else -> state
        }
    }

    /** Seconds left before a dirtied list may be refreshed (0 when it may). */
    fun getIntervalUntilRefreshAllowedSec(): Long =
        maxOf(0L, (lastDirtiedTimeUtcMsec + DIRTY_WAIT_MS - System.currentTimeMillis() + 999) / 1000)

    fun shouldAutoRefresh(): Boolean = getState().let { it == State.NONE || it == State.EXPIRED }

    fun canRefresh(): Boolean = getState().let { it == State.AGED || it == State.EXPIRED || it == State.FAILED || it == State.NONE }

    private companion object {
        const val FRESH_MS = 5 * 60_000L
        const val EXPIRED_MS = 30 * 60_000L
        const val DIRTY_WAIT_MS = 30_000L
    }
}
