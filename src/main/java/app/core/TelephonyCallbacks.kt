package app.core

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.PhoneStateListener
import android.telephony.ServiceState
import android.telephony.TelephonyManager

/**
 * Registers service state listeners on a TelephonyManager: a TelephonyCallback on the main looper
 * from API 31, a PhoneStateListener before.
 */
object TelephonyCallbacks {
    fun register(telephonyManager: TelephonyManager, target: ServiceStateTarget): PhoneStateBase {
        return if (SdkVersion.getSdkInt() >= Build.VERSION_CODES.S) {
            val callback = ServiceStateTelephonyCallback(target)
            val handler = Handler(Looper.getMainLooper())
            telephonyManager.registerTelephonyCallback({ handler.post(it) }, callback)
            Telephony(callback)
        } else {
            val listener = object : PhoneStateListener() {
                @Deprecated("PhoneStateListener")
                override fun onServiceStateChanged(serviceState: ServiceState) {
                    target.onServiceStateChanged(serviceState)
                }
            }
            @Suppress("DEPRECATION")
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_SERVICE_STATE)
            PhoneState(listener)
        }
    }

    @Suppress("DEPRECATION")
    fun unregister(listener: PhoneStateBase?, telephonyManager: TelephonyManager) {
        when (listener) {
            is Telephony -> telephonyManager.unregisterTelephonyCallback(listener.listener)
            is PhoneState -> telephonyManager.listen(listener.listener, PhoneStateListener.LISTEN_NONE)
            null -> Unit
        }
    }
}
