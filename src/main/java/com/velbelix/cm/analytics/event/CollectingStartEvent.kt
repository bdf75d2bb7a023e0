/*
 * Marker event of type CollectingStart that carries no fields of its own.
 */
package com.velbelix.cm.analytics.event

class CollectingStartEvent : GenericEvent(TYPE) {
    companion object {
        const val TYPE = "CollectingStart"
    }
}
