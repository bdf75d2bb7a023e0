/*
 * Defines battery readings as a fractional percent and a status code, and derives charging state
 * from the status. getInstance always returns the BatteryManager-based implementation.
 */
package com.velbelix.cm.analytics.util

import android.content.Context
import android.os.BatteryManager

/**
 * Battery state abstraction.
 */
abstract class BatteryInfo {

    abstract fun getPercent(): Float
    abstract fun getBatteryStatus(): Int

    /**
     * A full battery counts as charging.
     */
    val isCharging: Boolean
        get() {
            val batteryStatus = getBatteryStatus()
            return batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING ||
                    batteryStatus == BatteryManager.BATTERY_STATUS_FULL
        }

    companion object {
        /**
         * @return a BatteryManager based implementation.
         */
        @JvmStatic
        fun getInstance(context: Context?): BatteryInfo {
            return BatteryInfoApi21(context)
        }
    }
}
