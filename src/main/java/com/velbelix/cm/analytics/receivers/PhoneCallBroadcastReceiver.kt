/*
 * Turns call-state broadcasts into analytics events and reports only transitions. onReceive maps
 * the state extra to a TelephonyManager call-state code. onCallStateChanged then compares that
 * code with the last seen state, sending Incoming on ringing and Outgoing on an off-hook not
 * preceded by ringing.
 */
package com.velbelix.cm.analytics.receivers

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.telephony.TelephonyManager

import com.velbelix.cm.analytics.IAnalytics
import com.velbelix.cm.analytics.event.PhoneCallEvent

// Detects incoming and outgoing calls from PHONE_STATE broadcasts.
internal class PhoneCallBroadcastReceiver(analytics: IAnalytics): BaseReceiver(analytics) {

    companion object {
        const val OUTGOING = "Outgoing"
        const val INCOMING = "Incoming"
        const val PHONE_STATE = "android.intent.action.PHONE_STATE"

        /**
         * Lives in the companion object, so every instance shares the previous state; the initial
         * 0 equals CALL_STATE_IDLE.
         */
        private var lastState: Int = 0
    }

    private fun onCallStateChanged(state: Int) {
        if (lastState == state) {
            return
        } else {
            when (state) {
                TelephonyManager.CALL_STATE_RINGING -> {
                    mAnalytics.sendEvent(PhoneCallEvent(INCOMING))
                }
                TelephonyManager.CALL_STATE_OFFHOOK -> {
                    // Off-hook after ringing is an answered incoming call, so RINGING then OFFHOOK
                    // sends one Incoming event and no Outgoing event.
                    if (lastState != TelephonyManager.CALL_STATE_RINGING) {
                        mAnalytics.sendEvent(PhoneCallEvent(OUTGOING))
                    }
                }
                TelephonyManager.CALL_STATE_IDLE -> {
                }
            }
        }
        lastState = state
    }

    override fun onReceive(context: Context, intent: Intent) {
        val stateStr = intent.extras?.getString(TelephonyManager.EXTRA_STATE)

        // A missing or unrecognised state string becomes 0, the same as idle.
        val state = when (stateStr) {
            TelephonyManager.EXTRA_STATE_IDLE -> TelephonyManager.CALL_STATE_IDLE
            TelephonyManager.EXTRA_STATE_OFFHOOK -> TelephonyManager.CALL_STATE_OFFHOOK
            TelephonyManager.EXTRA_STATE_RINGING -> TelephonyManager.CALL_STATE_RINGING
            else -> 0
        }
        onCallStateChanged(state)
    }

    fun register() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(PHONE_STATE)
        mAnalytics.context.registerReceiver(this, intentFilter)
    }

}
