package app.core

/** Runs controller actions on the main thread: at once there, else posted to it. */
object ActionRunner {
    fun execute(action: () -> Unit) {
        if (MainThreadCheckLambda()) action() else MainThreadDispatcher.post(Runnable { action() })
    }
}
