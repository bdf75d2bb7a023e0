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
}
