package app.core

import android.telephony.ServiceState

/**
 * Takes the default subscription's ServiceState, from which a network type override is read.
 */
interface NetworkTypeOverrideSource {
    fun updateServiceState(serviceState: ServiceState)
}
