/*
 * Reads battery status and capacity from BatteryManager properties, with fallback values when the
 * service is unavailable.
 */
package com.velbelix.cm.analytics.util

import android.content.Context
import android.os.BatteryManager

/**
 * This starts compatibility for platforms using API 21 and above (Lollipop+)
 */
internal class BatteryInfoApi21(context: Context?) : BatteryInfo() {
    /**
     * Null when context is null or the service is not a BatteryManager. Both getters then return
     * their fallbacks.
     */
    private val batteryManager: BatteryManager? = context?.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager

    override fun getBatteryStatus(): Int {
        batteryManager ?: return BatteryManager.BATTERY_STATUS_UNKNOWN

        return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
    }

    override fun getPercent(): Float {
        batteryManager ?: return -1f

        val intProperty = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        // Capacity is a percent, so 85 becomes 0.85. Integer.MIN_VALUE means the property is
        // unsupported and maps to -1.
        return if (intProperty == Integer.MIN_VALUE) -1f else intProperty / HUNDRED
    }

    companion object {
        const val HUNDRED = 100f
    }
}
