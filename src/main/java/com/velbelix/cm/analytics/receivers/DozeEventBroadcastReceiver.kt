/*
 * Reports device doze transitions. register() (API 23+) listens for idle-mode changes on the
 * supplied context, and each broadcast sends DozeInEvent when the device is idle and DozeOutEvent
 * otherwise.
 */
package com.velbelix.cm.analytics.receivers

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.PowerManager

import androidx.annotation.RequiresApi

import com.velbelix.cm.analytics.IAnalytics
import com.velbelix.cm.analytics.event.DozeInEvent
import com.velbelix.cm.analytics.event.DozeOutEvent

internal class DozeEventBroadcastReceiver(analytics: IAnalytics, private val context: Context): BaseReceiver(analytics) {

    override fun onReceive(context: Context, intent: Intent) {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A missing PowerManager counts as not idle, so DozeOutEvent is sent.
            if (powerManager?.isDeviceIdleMode == true) {
                mAnalytics.sendEvent(DozeInEvent())
            } else {
                mAnalytics.sendEvent(DozeOutEvent())
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun register() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)
        context.registerReceiver(this, intentFilter)
    }

}
