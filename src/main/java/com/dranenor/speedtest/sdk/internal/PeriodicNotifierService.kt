package com.dranenor.speedtest.sdk.internal

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The periodic notifier handed to the engine: the engine registers its handlers here, and each
 * heartbeat runs every registered handler once.
 */
class PeriodicNotifierService : PeriodicNotifier {
    private val handlers = CopyOnWriteArrayList<Runnable>()

    fun registerHandler(handler: Runnable) {
        handlers.addIfAbsent(handler)
    }

    fun unregisterHandler(handler: Runnable) {
        handlers.remove(handler)
    }

    override fun notifyHandlers() {
        handlers.forEach { it.run() }
    }
}
