/*
 * Deferred callback that flushes the ReportScheduler each time it is invoked.
 */
package app.core

internal class ReportFlushAction(
    private val host: ReportScheduler,
) : () -> Unit {
    override fun invoke() = host.flush()
}
