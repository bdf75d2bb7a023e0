/*
 * Wraps a TelephonyCallback as one kind of PhoneStateBase value.
 */
package app.core

import android.telephony.TelephonyCallback

public data class Telephony(val listener: TelephonyCallback) : PhoneStateBase()
