/*
 * Reads the sticky ACTION_BATTERY_CHANGED intent once at construction. All values are a fixed
 * snapshot that never refreshes.
 */
package com.velbelix.cm.analytics.util

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.annotation.VisibleForTesting

/**
 * Reads battery state from the sticky battery-changed broadcast.
 */
@Deprecated("")
@Suppress("DEPRECATION")
internal class BatteryInfoLegacy @VisibleForTesting constructor(private val mIntent: Intent?) : BatteryInfo() {

    /**
     * Registering a null receiver only returns the current sticky intent; no receiver stays
     * registered.
     */
    internal constructor(context: Context?) : this(register(context))

    override fun getBatteryStatus(): Int {
        mIntent ?: return BatteryManager.BATTERY_STATUS_UNKNOWN

        // A missing extra yields -1, not BATTERY_STATUS_UNKNOWN.
        return mIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
    }

    override fun getPercent(): Float {
        mIntent ?: return -1f

        val currentLevel = mIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = mIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 1)

        // Level divided by scale, so 50 over 100 gives 0.5. A missing level yields a negative
        // result.
        return currentLevel / scale.toFloat()
    }

    companion object {
        internal fun register(context: Context?): Intent? {
            return context?.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        }
    }
}
