package com.velbelix.cm.analytics.provider

import com.velbelix.cm.analytics.EventCallback
import com.velbelix.cm.analytics.event.Event

/**
 * [EventCallback] implementation that is used to register with the Airlytics SDK
 * to receive events. The handler for each event is to save it to a double-ended queue
 * to cap the number of events that are retained in memory.
 * A FIFO queue is maintained to prevent the memory footprint from exceeding [MAX_QUEUE_SIZE].
 */
class ProviderEventCallback() : EventCallback {

    companion object {
        const val MAX_QUEUE_SIZE = 100
    }

    /**
     * Both methods are synchronized on this instance, so adding and draining never interleave.
     */
    private val deque = ArrayDeque<Event>()

    /**
     * Safely retrieve all events (maximum [MAX_QUEUE_SIZE]) from the FIFO queue.
     * The queue is reset with each call.
     */
    @Synchronized
    fun getEvents(): ArrayDeque<Event> {
        // The events are copied before clearing, so the returned deque is unaffected by later
        // events.
        val events = ArrayDeque(deque)
        deque.clear()
        return events
    }

    /**
     * Safely add event to queue and trim the earliest event when [MAX_QUEUE_SIZE] is exceeded.
     */
    @Synchronized
    override fun handleEvent(event: Event) {
        deque.addLast(event)
        // When the 101st event is added, the oldest one is dropped, so the size never exceeds 100.
        if (deque.size > MAX_QUEUE_SIZE) {
            deque.removeFirst()
        }
    }
}
