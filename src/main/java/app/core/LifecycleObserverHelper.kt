/*
 * Offers no-op versions of the six DefaultLifecycleObserver callbacks; each takes the observer as
 * an explicit nullable parameter plus the owner, and calling any of them has no effect.
 */
package app.core

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Empty default implementations of the DefaultLifecycleObserver callbacks.
 */
object LifecycleObserverHelper {
    fun onCreate(self: DefaultLifecycleObserver?, owner: LifecycleOwner){ }
    fun onStart(self: DefaultLifecycleObserver?, owner: LifecycleOwner){ }
    fun onResume(self: DefaultLifecycleObserver?, owner: LifecycleOwner){ }
    fun onPause(self: DefaultLifecycleObserver?, owner: LifecycleOwner){ }
    fun onStop(self: DefaultLifecycleObserver?, owner: LifecycleOwner){ }
    fun onDestroy(self: DefaultLifecycleObserver?, owner: LifecycleOwner){ }
}
