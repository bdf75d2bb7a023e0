package com.quaradex.camp.common

/**
 * Hands an event to the listeners subscribed to its type.
 */
interface EventPublisher {
    fun publish(event: Event)
}
