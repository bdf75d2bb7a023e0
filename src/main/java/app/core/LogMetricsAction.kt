/*
 * Callback that sends a MetricsEvent's name, value and extras to a logger.
 */
package app.core

import com.dranenor.tools.logging.O2DevMetricsLogger

internal class LogMetricsAction(
    private val owner: MetricsEvent,
) : (O2DevMetricsLogger) -> Unit {
    override fun invoke(logger: O2DevMetricsLogger) {
        logger.log(owner.name, owner.value, owner.extras)
    }
}
