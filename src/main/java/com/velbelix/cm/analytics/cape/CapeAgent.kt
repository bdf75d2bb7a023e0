/*
 * Forwards analytics events to the latest start command until a stop command clears it. start
 * registers this agent as an event callback and launches a polling thread. run calls
 * processCommands once per second, which stores or clears the start command. handleEvent posts
 * only while one is stored, and stop unregisters the agent and interrupts the thread.
 */
package com.velbelix.cm.analytics.cape

import android.os.Build

import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting

import com.velbelix.cm.analytics.AirlyticsSDK
import com.velbelix.cm.analytics.EventCallback
import com.velbelix.cm.analytics.IAnalytics
import com.velbelix.cm.analytics.event.Event

class CapeAgent(val analytics: IAnalytics) : Runnable, EventCallback {
    var capeThread: Thread? = null
    var startCommand: CapeCommand? = null

    override fun handleEvent(event: Event) {
        startCommand?.postEvent(event)
    }

    @Synchronized
    @RequiresApi(Build.VERSION_CODES.O)
    @VisibleForTesting
    internal fun processCommands() {
        val context = analytics.context
        // Commands that are neither start nor stop are left unacknowledged, and a second start
        // command replaces the earlier one.
        CapeCommand.getCommand(context)?.also { command ->
            if (command.isStart()) {
                startCommand = command
                command.ack()
            } else if (command.isStop()) {
                startCommand = null
                command.ack()
            }
        }
    }

    // Polls for commands until the thread is interrupted.
    @RequiresApi(Build.VERSION_CODES.O)
    override fun run() {
        while (true) {
            try {
                // Sleeping first delays the first poll by one second, and an interrupt during the
                // sleep ends the thread.
                Thread.sleep(POLL_DELAY_MS)
                processCommands()
            } catch (interruptedEx: InterruptedException) {
                return
            }
        }
    }

    @Synchronized
    fun start(airlyticsSDK: AirlyticsSDK) {
        airlyticsSDK.registerCallback(this)
        capeThread = Thread(this).apply {
            start()
        }
    }

    @Synchronized
    fun stop(airlyticsSDK: AirlyticsSDK) {
        airlyticsSDK.unregisterCallback(this)
        // The interrupt ends run at its next sleep, and clearing startCommand stops further
        // forwarding of events.
        capeThread?.interrupt()
        startCommand = null
    }

    companion object {
        const val POLL_DELAY_MS = 1000L
    }
}
