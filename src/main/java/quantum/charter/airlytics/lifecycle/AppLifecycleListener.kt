/*
 * Callbacks AppLifecycleObserver fires when the app enters foreground or background.
 */
package quantum.charter.airlytics.lifecycle

interface AppLifecycleListener {
	fun onAppForeground()

	fun onAppBackground()
}
