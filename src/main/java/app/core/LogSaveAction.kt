/*
 * Callback that ignores its argument and starts the ServiceStateMonitor listening.
 */
package app.core

internal class LogSaveAction(
    private val owner: ServiceStateMonitor,
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        owner.startListening()
    }
}
