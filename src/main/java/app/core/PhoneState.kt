/*
 * Wraps a PhoneStateListener as a PhoneStateBase with value equality.
 */
package app.core

import android.telephony.PhoneStateListener

data class PhoneState(val listener: PhoneStateListener) : PhoneStateBase()
