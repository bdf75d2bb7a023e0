package com.velbelix.cm.analytics.event

/**
 * Sent when cellular data is lost; it carries only the base event data.
 */
class CellOffEvent : GenericEvent(TYPE) {
    companion object {
        const val TYPE = "CellOff"
    }
}
