/*
 * Reports a battery snapshot to analytics whenever the system signals a power-save mode change.
 * register() subscribes this receiver on the analytics context. onReceive then builds one
 * BatteryInfoEvent from three sources: a battery status string, the charge percentage and charging
 * flag from BatteryInfo, and the current power-save flag. That event goes to mAnalytics.
 */
package com.velbelix.cm.analytics.receivers

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.PowerManager

import com.velbelix.cm.analytics.IAnalytics
import com.velbelix.cm.analytics.event.BatteryInfoEvent
import com.velbelix.cm.analytics.util.BatteryInfo

class PowerModeReceiver(analytics: IAnalytics) : BaseReceiver(analytics) {

    /**
     * Reads BATTERY_PROPERTY_STATUS on API 26 and later and hands the code to
     * BatteryHealthReceiver for conversion. On older APIs, or when no BatteryManager is available,
     * the converter receives null.
     */
    private fun getBatteryHealth(context: Context): String? {
        val batteryManager =
            context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
        val batteryHealth =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && batteryManager != null) batteryManager.getIntProperty(
                BatteryManager.BATTERY_PROPERTY_STATUS
            ) else null
        return BatteryHealthReceiver.getStatusStringFromCode(batteryHealth)
    }


    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let {
            val powerManager =
                context.applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager?

            powerManager?.let {
                val health: String? = getBatteryHealth(context)
                val batteryInfo = BatteryInfo.getInstance(context)
                // Scales and then truncates toward zero, so a percent of 0.456 becomes 45.
                val batteryPct: Int = (batteryInfo.getPercent() * 100).toInt()
                val plugged: Boolean = batteryInfo.isCharging
                val batteryInfoEvent =
                    BatteryInfoEvent(
                        health,
                        batteryPct,
                        plugged
                    )
                // Set after construction because the constructor takes only the health, percentage
                // and plug state.
                batteryInfoEvent.isPowerSaveMode = powerManager.isPowerSaveMode
                mAnalytics.sendEvent(
                    batteryInfoEvent
                )
            }

        }
    }

    fun register() {
        val intentFilter: IntentFilter = IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED)
        mAnalytics.getContext().registerReceiver(this, intentFilter)
    }
}
