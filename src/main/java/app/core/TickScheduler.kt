/*
 * Repeats a marker callback every 60 ms on the given scheduler. start stores the marker once,
 * schedule begins the loop, and each tick posts itself again. stop removes the pending tick.
 * schedule does nothing before start or while a loop is already scheduled, and a second call to
 * start is ignored.
 */
package app.core

internal class TickScheduler(private val handler: TaskScheduler) {
    private var delayMs = 0L
    private var tickMarker: (() -> Unit)? = null
    private val tickTask = Runnable { tick() }
    private var scheduled = false
    private var started = false

    fun start(tickMarker: () -> Unit) {
        if (started) return
        this.tickMarker = tickMarker
        delayMs = 60L
        started = true
    }

    fun schedule() {
        if (scheduled || !started) return
        scheduled = true
        handler.schedule(tickTask, delayMs)
    }

    // runs the marker and reschedules itself until stopped
    private fun tick() {
        if (scheduled) {
            tickMarker?.invoke()
            handler.schedule(tickTask, delayMs)
        } else {
            tickMarker = null
        }
    }

    fun stop() {
        if (!scheduled) return
        handler.remove(tickTask)
        tickMarker = null
        scheduled = false
    }
}
