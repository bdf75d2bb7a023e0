/*
 * Receives each analytics event passed to a registered listener.
 */
package com.velbelix.cm.analytics

import com.velbelix.cm.analytics.event.Event

interface EventCallback {
    fun handleEvent(event: Event)
}
