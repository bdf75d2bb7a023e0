package quantum.charter.airlytics.database

import quantum.charter.airlytics.events.DefaultEvent

/**
 * What the store orders and purges events by: when the event happened, its index in the session
 * and its purge priority (a higher value is purged first).
 */
class PrimaryInfo(val timestamp: Long, val index: Long, val priority: Int) {
    companion object {
        fun create(event: DefaultEvent): PrimaryInfo =
            PrimaryInfo(event.getTimestamp() ?: System.currentTimeMillis(), event.getIndex(), event.getPriority().priorityValue)
    }
}
