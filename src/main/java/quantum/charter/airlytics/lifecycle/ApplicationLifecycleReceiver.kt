/*
 * Attaches its AppLifecycleObserver to the process-wide lifecycle so listeners added to it get
 * callbacks.
 */
package quantum.charter.airlytics.lifecycle

import androidx.lifecycle.ProcessLifecycleOwner
import quantum.charter.airlytics.logging.Logger

class ApplicationLifecycleReceiver {
	val lifecycleObserver = AppLifecycleObserver()

	fun register() {
		try {
			ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
		}
		catch (e: Exception) {
			Logger.tag("Lifecycle").e(e)
		}
	}
}
