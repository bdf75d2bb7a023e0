package com.dranenor.speedtest.sdk.internal

/**
 * Wakes the engine's periodic handlers; the heartbeat worker calls it every 15 minutes.
 */
interface PeriodicNotifier {
    fun notifyHandlers()
}
