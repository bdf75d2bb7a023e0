package com.velbelix.cm.analytics.event

/**
 * Sent when cellular data becomes available; it carries only the base event data.
 */
class CellOnEvent : GenericEvent(TYPE) {
    companion object {
        const val TYPE = "CellOn"
    }
}
