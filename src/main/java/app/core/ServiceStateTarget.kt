package app.core

import android.telephony.ServiceState

/**
 * Receives the service state changes of one registration.
 */
interface ServiceStateTarget {
    fun onServiceStateChanged(serviceState: ServiceState)
}
