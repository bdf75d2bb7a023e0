/*
 * Builds a plain AirlyticsPhoneStateListener bound to the given handler and logs each creation
 * under the listener's tag.
 */
@file:JvmName("AirlyticsPhoneStateListenerKt")

package com.velbelix.cm.analytics.telephony

import android.os.Handler
import android.util.Log

fun getPhoneStateListener(handler: Handler): AirlyticsPhoneStateListener {
    Log.d(AirlyticsPhoneStateListener.TAG, "Registered AirlyticsPhoneStateListener")
    return AirlyticsPhoneStateListener(handler)
}
