/*
 * Forwards every service-state change to the ServiceStateTarget it was built with.
 */
package app.core

import android.telephony.ServiceState

class ServiceStateTelephonyCallback internal constructor(
    private val target: ServiceStateTarget
) : TelephonyListenerBase() {
    override fun onServiceStateChanged(serviceState: ServiceState) {
        target.onServiceStateChanged(serviceState)
    }
}
