package com.velbelix.cm.analytics

/**
 * A callback that receives events serialized as JSON.
 */
interface JsonEventCallback {

    /**
     * Called with the JSON representation of an event.
     */
    fun handleEvent(eventJson: String?)
}
