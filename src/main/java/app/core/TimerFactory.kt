/*
 * Single creation point for HandlerTimer; the volatile factory defaults to DefaultTimerFactory.
 */
package app.core

internal object TimerFactory {

    @Volatile
    private var factory: (Long, () -> Unit) -> HandlerTimer = DefaultTimerFactory.instance

    fun create(durationMs: Long, completion: () -> Unit): HandlerTimer {
        return factory(durationMs, completion)
    }

}
