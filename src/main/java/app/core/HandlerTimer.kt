/*
 * One-shot timer that runs its completion on the main looper after a delay, starting as soon as it
 * is constructed. A small state machine runs the completion at most once and lets cancel take
 * effect only while the timer is still Active. Once the timer is firing or cancelled, both the
 * expiry path and cancel do nothing.
 */
package app.core

import android.os.Handler
import android.os.Looper

internal class HandlerTimer(
    durationMs: Long,
    completion: () -> Unit
) {

    private enum class State { Active, Firing, Cancelled }

    private val handler: Handler = Handler(Looper.getMainLooper())
    private val pendingTask = ::timerExpired
    private val pendingRunnable = Runnable { pendingTask() }
    private var completion: (() -> Unit)? = completion
    private var state = State.Active

    init {
        handler.postDelayed(pendingRunnable, durationMs)
    }

    private fun timerExpired() {
        when (state) {
            State.Active -> {
                markFiring()
                completion?.invoke()
                // Setting the completion to null afterwards drops its reference to whatever the
                // lambda captured.
                clearCompletion()
            }

            State.Firing,
            State.Cancelled -> Unit
        }
    }

    private fun markFiring() {
        state = State.Firing
    }

    private fun clearCompletion() {
        completion = null
    }

    fun cancel() {
        when (state) {
            State.Active -> {
                handler.removeCallbacks(pendingRunnable)
                completion = null
                state = State.Cancelled
            }

            State.Firing,
            State.Cancelled -> Unit
        }
    }
}
