/*
 * Sends a TimeZoneChangedEvent with the new zone's short name each time the system reports a
 * time-zone change, once register() has subscribed on the analytics context.
 */
package com.velbelix.cm.analytics.receivers

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.annotation.VisibleForTesting

import com.velbelix.cm.analytics.IAnalytics
import com.velbelix.cm.analytics.event.TimeZoneChangedEvent

import java.util.TimeZone

class TimeZoneChangedBroadcastReceiver (analytics: IAnalytics) : BaseReceiver(analytics) {
    private val mContext: Context

    init {
        mContext = analytics.getContext()
    }

    @VisibleForTesting
    fun getDefaultTzFromId(timeZoneId: String?): String {
        val timeZone: TimeZone = if (timeZoneId == null) {
            TimeZone.getDefault()
        } else {
            TimeZone.getTimeZone(timeZoneId)
        }
        return timeZone.getDisplayName(false, TimeZone.SHORT)
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_TIMEZONE_CHANGED == intent.action) {
            mAnalytics.sendEvent(
                    TimeZoneChangedEvent(
                            getDefaultTzFromId(intent.getStringExtra("time-zone"))
                    )
            )
        }
    }

    fun register() {
        val timeZoneIntentFilter = IntentFilter(Intent.ACTION_TIMEZONE_CHANGED)
        mContext.registerReceiver(this, timeZoneIntentFilter)
    }
}
