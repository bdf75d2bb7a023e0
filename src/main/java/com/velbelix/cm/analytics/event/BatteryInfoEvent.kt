package com.velbelix.cm.analytics.event

/**
 * The battery's health, level in percent and whether it is charging; the receivers add the
 * power-save state when PowerManager is available.
 */
class BatteryInfoEvent(
    @JvmField val batteryHealth: String?,
    @JvmField val batteryLevel: Int,
    @JvmField val batteryCharging: Boolean
) : GenericEvent(TYPE) {
    @JvmField
    var isPowerSaveMode: Boolean? = null

    companion object {
        const val TYPE = "BatteryInfo"
    }
}
