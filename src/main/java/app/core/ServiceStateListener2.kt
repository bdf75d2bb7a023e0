package app.core

import android.telephony.ServiceState

/**
 * Forwards service state changes to target unchanged.
 */
class ServiceStateListener2 internal constructor(
    private val target: ServiceStateTarget
) : TelephonyListenerBase() {
    override fun onServiceStateChanged(serviceState: ServiceState) {
        target.onServiceStateChanged(serviceState)
    }
}
