/*
 * Turns airplane-mode change broadcasts into analytics events: register() subscribes this receiver
 * on the analytics context, and each matching broadcast is reported as AirplaneModeOn or
 * AirplaneModeOff.
 */
package com.velbelix.cm.analytics.receivers

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.velbelix.cm.analytics.IAnalytics
import com.velbelix.cm.analytics.event.AirplaneModeEvent

internal class AirplaneModeBroadcastReceiver(analytics: IAnalytics): BaseReceiver(analytics) {

    override fun onReceive(context: Context, intent: Intent) {
        if(intent.action == Intent.ACTION_AIRPLANE_MODE_CHANGED) {
            // A missing state extra defaults to false, so it is reported as AirplaneModeOff.
            mAnalytics.sendEvent(AirplaneModeEvent(if (intent.getBooleanExtra("state", false)) "AirplaneModeOn" else "AirplaneModeOff"))
        }
    }

    fun register() {
        val intentFilter = IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED)
        mAnalytics.context.registerReceiver(this, intentFilter)
    }

}
