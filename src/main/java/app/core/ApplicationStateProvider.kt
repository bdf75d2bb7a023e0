package app.core

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

/** Stops the controller's session when the application goes to the background. */
class ApplicationStateProvider {
    private var observer: DefaultLifecycleObserver? = null

    fun startApplicationStateListener(controller: VideoSuiteController) {
        stopApplicationStateListener()
        val o = object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                controller.stopSession()
            }
        }
        observer = o
        ProcessLifecycleOwner.get().lifecycle.addObserver(o)
    }

    /** Safe off the main thread: the lifecycle is left on the main thread. */
    fun stopApplicationStateListener() {
        val o = observer ?: return
        observer = null
        ActionRunner.execute { ProcessLifecycleOwner.get().lifecycle.removeObserver(o) }
    }
}
