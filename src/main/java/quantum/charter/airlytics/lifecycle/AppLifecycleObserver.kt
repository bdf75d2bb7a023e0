/*
 * Relays process lifecycle start and stop events to every registered AppLifecycleListener, in the
 * order they were added.
 */
package quantum.charter.airlytics.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import java.util.concurrent.CopyOnWriteArrayList
import quantum.charter.airlytics.logging.Logger

class AppLifecycleObserver : LifecycleObserver {
	/**
	 * Copy-on-write lets listeners be added while a dispatch loop runs; duplicates are kept, so a
	 * listener added twice is called twice.
	 */
	private val listeners = CopyOnWriteArrayList<AppLifecycleListener>()

	/**
	 * A null listener is silently ignored.
	 */
	fun addLifecycleListener(listener: AppLifecycleListener?) {
		listener?.let {
			listeners.add(it)
		}
	}

	/**
	 * ON_STOP maps to onAppBackground and ON_START to onAppForeground.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	fun onEnterBackground() {
		Logger.tag("Airlytics").d ("AppLifecycleObserver background")
		for (listener in listeners) {
			listener.onAppBackground()
		}
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	fun onEnterForeground() {
		Logger.tag("Airlytics").d ("AppLifecycleObserver foreground")
		for (listener in listeners) {
			listener.onAppForeground()
		}
	}
}
