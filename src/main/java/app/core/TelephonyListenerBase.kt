package app.core

import android.telephony.ServiceState
import android.telephony.TelephonyCallback

/**
 * A TelephonyCallback (API 31+) that takes service state changes.
 */
abstract class TelephonyListenerBase : TelephonyCallback(), TelephonyCallback.ServiceStateListener {
    abstract override fun onServiceStateChanged(serviceState: ServiceState)
}
