package com.velbelix.cm.analytics.event

/**
 * This carries only the base event data and marks the end of collection.
 */
class CollectingStopEvent : GenericEvent(TYPE) {
    companion object {
        const val TYPE = "CollectingStop"
    }
}
