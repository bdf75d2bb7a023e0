/*
 * Default function that builds a HandlerTimer from a duration and a completion.
 */
package app.core

internal object DefaultTimerFactory {

    val instance: (Long, () -> Unit) -> HandlerTimer = { durationMs, completion ->
        HandlerTimer(durationMs, completion)
    }

}
