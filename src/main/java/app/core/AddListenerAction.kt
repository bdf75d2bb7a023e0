package app.core

/** Adds a listener to the controller's listeners when invoked; a listener is added once. */
internal class AddListenerAction(
    private val router: VideoSuiteController,
    private val statusUpdateListener: SuiteListener,
) : () -> Unit {
    override fun invoke() {
        if (!router.listeners.contains(statusUpdateListener)) router.listeners.add(statusUpdateListener)
    }
}
