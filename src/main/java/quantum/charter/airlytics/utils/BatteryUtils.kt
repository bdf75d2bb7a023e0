package quantum.charter.airlytics.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import quantum.charter.airlytics.Constants

/**
 * Reads the sticky battery broadcast.
 */
internal object BatteryUtils {

    private fun batteryStatus(context: Context): Intent? =
        context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

    /**
     * The level in percent, or -1 when the battery state is unknown.
     */
    fun getBatteryLevel(context: Context): Int {
        val status = batteryStatus(context) ?: return -1
        val level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        if (level < 0 || scale <= 0) return -1
        return level * Constants.PERCENTAGE_MULTIPLIER / scale
    }

    fun isDeviceCharging(context: Context): Boolean {
        val status = batteryStatus(context)?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
    }
}
