/*
 * Loads guide program data in stages: once guide channels are ready it fetches one hour from the
 * current half hour, then after two seconds 24 more hours, and afterwards further chunks as the
 * user scrolls near the end of loaded data. Each stage subscribes to the shared program data state
 * subject before asking programDataController to fetch, and that subscription starts the next
 * stage. The data end, furthest scroll and done flag are shared between scroll callbacks and these
 * subscriptions.
 */
package com.velbelix.api.controllers.impl

import android.util.Log
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.controllers.GuideFetchController
import com.velbelix.api.extensions.millisToHours
import com.velbelix.api.extensions.millisToSeconds
import com.velbelix.api.extensions.secondsToMillis
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.base.onEventConditionallySelfDispose
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.utils.TimeFormat
import com.velbelix.data.utils.TimeUtility
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GuideFetchControllerImpl : GuideFetchController {

    companion object {
        private const val TAG = "GuideFetchController"

        private const val FOLLOW_UP_CHUNK_MS = 86400000L // 24 hours
        private const val FOLLOW_UP_DELAY_MS = 2000L // 2 seconds
        private const val INITIAL_CHUNK_MS = 3600000L // 1 hour
        private const val SCROLLING_CHUNK_MS = 28800000L
        /**
         * A scrolling fetch may start only when loaded data ends less than 72,000,000 ms (20
         * hours) past the furthest scrolled-to time.
         */
        private const val TRIGGER_WINDOW_MS = 72000000L

        /**
         * Recomputed on every read from the guide end time that programDataController reports in
         * seconds, so it follows changes there.
         */
        private val maxGuideTimeMs: Long
            get() = ControllerFactory.programDataController.getGuideDataEndTimeSeconds().secondsToMillis()
    }

    private val guideChannelsUpdatedSubject = PresentationFactory.getChannelsPresentationData().guideChannelsUpdatedSubject
    private val guideChannelsUpdatedState
        get() = PresentationFactory.getChannelsPresentationData().guideChannelsUpdateState
    private val programDataSubject = PresentationFactory.getProgramPresentationData().programDataSubject

    private var didEndOfProgramDataChange = false
    private var endOfProgramDataMs = 0L
    /**
     * Holds the single active state subscription; assigning a new one disposes the previous, so
     * each observe step replaces the last stage's observer.
     */
    private var fetchDisposable: Disposable? = null
        @Synchronized set(value) {
            field?.dispose()
            field = value
        }
    /**
     * Set only when the follow-up fetch completes or fails; if the initial fetch fails, scrolling
     * fetches never start.
     */
    private var isInitialAndFollowUpFetchDone = false
    private var maxScrolledToTimeMs = 0L

    private fun fetchProgramData(startTimeMs: Long, hourPeriod: Long) {
        Log.d(TAG, "Fetching $hourPeriod hours starting at ${TimeFormat.HRS_MINS_PATTERN.format(startTimeMs)}")
        ControllerFactory.programDataController.fetchProgramData(guideChannels, startTimeMs.millisToSeconds(), hourPeriod.toInt())
    }

    private val guideChannels: List<SpectrumChannel>
        get() = PresentationFactory.getChannelsPresentationData().distinctChannels

    /**
     * Capped by the room left before the max guide time: with 3 hours left the chunk is 3 hours
     * rather than 8.
     */
    private val scrollingFetchChunkMs: Long
        get() = minOf(SCROLLING_CHUNK_MS, maxGuideTimeMs - endOfProgramDataMs)

    @Synchronized
    private fun ifNeededPerformScrollingFetch() {
        // All four must hold: both start stages finished, scroll within the window, no fetch in
        // progress, and the guide short of its max length.
        if (isInitialAndFollowUpFetchDone && isInFetchWindow && !isAlreadyFetching && !isMaxGuideLength) {
            // Refreshes the end time right before fetching so the chunk starts where loaded data
            // now ends.
            updateEndOfProgramDataMs()
            performScrollingFetch()
        }
    }

    private val isAlreadyFetching: Boolean
        get() = PresentationFactory.getProgramPresentationData().programDataState == PresentationDataState.REFRESH_IN_PROGRESS

    private val isMaxGuideLength: Boolean
        get() = endOfProgramDataMs >= maxGuideTimeMs

    private fun observeFollowUpFetch() {
        fetchDisposable = programDataSubject.subscribe {
            if (it == PresentationDataState.COMPLETE) {
                Log.d(TAG, "Follow up fetch successful")
                updateEndOfProgramDataMs()
            } else if (it == PresentationDataState.ERROR) {
                Log.e(TAG, "Follow up fetch error")
            }

            // Either outcome ends the staged start, enabling scrolling fetches, and this observer
            // disposes itself.
            if (it == PresentationDataState.COMPLETE || it == PresentationDataState.ERROR) {
                isInitialAndFollowUpFetchDone = true
                fetchDisposable?.dispose()
            }
        }
    }

    private fun observeInitialFetch() {
        fetchDisposable = programDataSubject.subscribe {
            if (it == PresentationDataState.COMPLETE) {
                Log.d(TAG, "Initial fetch successful")
                updateEndOfProgramDataMs()
                performFollowUpFetch()
            } else if (it == PresentationDataState.ERROR) {
                Log.e(TAG, "Initial fetch error")
            }
        }
    }

    private fun observeScrollingFetch() {
        fetchDisposable = programDataSubject.subscribe {
            if (it == PresentationDataState.COMPLETE) {
                Log.d(TAG, "Scrolling fetch successful")
                updateEndOfProgramDataMs()
                // When the end did not move, the chain of scrolling fetches stops here until the
                // next scroll.
                if (didEndOfProgramDataChange) ifNeededPerformScrollingFetch() // Keep fetching if endMs changed
            } else if (it == PresentationDataState.ERROR) {
                Log.e(TAG, "Scrolling fetch error")
            }
        }
    }

    private fun performFollowUpFetch() {
        observeFollowUpFetch()
        // After the delay it reads endOfProgramDataMs, which the initial fetch's observer has just
        // set.
        CoroutineScope(Dispatchers.Default).launch {
            delay(FOLLOW_UP_DELAY_MS)
            fetchProgramData(endOfProgramDataMs, FOLLOW_UP_CHUNK_MS.millisToHours()) // Always fetch 24 hours
        }
    }

    private fun performInitialFetch() {
        // Observing first means the COMPLETE or ERROR state from this request reaches the
        // observer.
        observeInitialFetch()
        fetchProgramData(TimeUtility.currentHalfHourMillis(), INITIAL_CHUNK_MS.millisToHours()) // Always fetch 1 hour
    }

    private fun performScrollingFetch() {
        observeScrollingFetch()
        // Starts at the current data end; the chunk length goes through TimeUtility.ceilingHour
        // before conversion to hours.
        fetchProgramData(endOfProgramDataMs, TimeUtility.ceilingHour(scrollingFetchChunkMs).millisToHours())
    }

    private fun updateEndOfProgramDataMs() {
        // A null result leaves both the end time and the change flag untouched.
        ControllerFactory.programDataController.endOfProgramDataMsByMaxStart()?.apply {
            didEndOfProgramDataChange = this != endOfProgramDataMs
            endOfProgramDataMs = this
        }
    }

    private fun waitToPerformInitialFetch() {
        guideChannelsUpdatedSubject.onEventConditionallySelfDispose {
            if (it == PresentationDataState.COMPLETE) {
                performInitialFetch()
                true // Received desired state, dispose self
            } else false // Did not reach desired state, keep listening
        }
    }

    // ---------------------------- Public API ----------------------------

    override fun guideScrolledTo(scrolledToTimeMs: Long) {
        // Runs on a background coroutine; only a later time than any seen before moves
        // maxScrolledToTimeMs.
        CoroutineScope(Dispatchers.Default).launch {
            ifNewMaxUpdateMaxScrolledToMs(scrolledToTimeMs)
            ifNeededPerformScrollingFetch()
        }
    }

    /**
     * 1. Initial fetch of current half hour + 1 hour
     * 2. 2-second delay
     * 3. Follow-up fetch:
     *    Current end program time + an additional 24 hours.
     * 4. A chunk is fetched when:
     *    Scroll position + 72000000 is > data end time,
     *    AND there is not already chunk pending,
     *    AND data end is less than max guide time
     * 5. A chunk is at most 8 hours long and does not go past the max guide time.
     */
    override fun initialFetch() {
        CoroutineScope(Dispatchers.Default).launch {
            // Until guide channels are complete it waits for their update subject, since each
            // fetch passes the distinct channel list.
            if (guideChannelsUpdatedState != PresentationDataState.COMPLETE) {
                waitToPerformInitialFetch()
            } else {
                performInitialFetch()
            }
        }
    }

    // ---------------------------- Trigger Methods ----------------------------

    @Synchronized
    private fun ifNewMaxUpdateMaxScrolledToMs(scrolledToTimeMs: Long) {
        if (scrolledToTimeMs > maxScrolledToTimeMs) maxScrolledToTimeMs = scrolledToTimeMs
    }

    private val isInFetchWindow: Boolean
        get() = endOfProgramDataMs - maxScrolledToTimeMs < TRIGGER_WINDOW_MS
}
