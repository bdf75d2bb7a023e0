/*
 * Countdown that can be paused and resumed. Each running span uses a new HandlerTimer from
 * TimerFactory, and pause subtracts the time already spent from the remaining duration. The
 * completion runs at most once and only while the timer is Running. release drops the completion
 * without running it, and Fired and Released are final states.
 */
package app.core

internal class PausableTimer(
    private var durationMs: Long,
    completion: () -> Unit
) {
    private enum class State { Running, Paused, Fired, Released }

    private var completion: (() -> Unit)? = completion
    private lateinit var timer: HandlerTimer
    private var state = State.Running
    private var startTime: Long = Clock.now()

    init {
        timer = TimerFactory.create(durationMs) { runCompletion() }
    }

    private fun runCompletion() {
        when (state) {
            State.Running -> {
                completion?.invoke()
                completion = null
                state = State.Fired
            }

            State.Paused,
            State.Fired,
            State.Released -> Unit
        }
    }

    fun pause() {
        when (state) {
            State.Running -> {
                timer.cancel()
                val now = Clock.now()
                // The value is clamped at zero so a clock that goes backwards never adds time. For
                // example, 5000 ms with 1200 ms elapsed leaves 3800 ms for resume.
                val elapsed = maxOf(0L, now - startTime)
                durationMs -= elapsed
                state = State.Paused
            }

            State.Paused,
            State.Fired,
            State.Released -> Unit
        }
    }

    fun resume() {
        when (state) {
            State.Paused -> {
                startTime = Clock.now()
                state = State.Running
                // A new timer is needed because the cancelled HandlerTimer stays cancelled.
                timer = TimerFactory.create(durationMs) { runCompletion() }
            }

            State.Running,
            State.Fired,
            State.Released -> Unit
        }
    }

    fun release() {
        when (state) {
            State.Running -> {
                timer.cancel()
                completion = null
                state = State.Released
            }

            // No timer is pending while paused, so only the completion has to be dropped.
            State.Paused -> {
                completion = null
                state = State.Released
            }

            State.Fired,
            State.Released -> Unit
        }
    }
}
