/*
 * Deferred callback that removes one listener from the controller's listeners.
 */
package app.core

internal class RemoveItemAction(
    private val owner: VideoSuiteController,
    private val item: SuiteListener,
) : () -> Unit {
    override fun invoke() {
        owner.listeners.remove(item)
    }
}
