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

    fun stopApplicationStateListener() {
        observer?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        observer = null
    }
}
