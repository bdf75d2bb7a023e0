package app.core

import android.os.Build

/**
 * Says when a manufacturer-specific connectivity listener runs: on a device of that manufacturer,
 * while the host app is visible.
 */
class DeviceSpecificConnectivityListenerPolicy(private val appVisibilityMonitor: AppVisibilityMonitor) {
    fun shouldListen(manufacturer: String): Boolean =
        Build.MANUFACTURER.equals(manufacturer, ignoreCase = true) && appVisibilityMonitor.isAppVisible()
}
