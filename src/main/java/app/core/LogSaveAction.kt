package app.core

internal class LogSaveAction(
    private val owner: ServiceStateMonitor,
) : (ReportLogSerializer) -> Unit {
    /**
     * Each invocation refreshes the owner's subscriptions.
     */
    override fun invoke(value: ReportLogSerializer) {
        owner.refreshSubscriptions()
    }
}
