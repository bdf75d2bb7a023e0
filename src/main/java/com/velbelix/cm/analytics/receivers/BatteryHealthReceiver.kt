/*
 * Reports battery health, charge level, charging state and power-save mode as one analytics event.
 * register() subscribes to the sticky battery-changed broadcast, so the current battery state
 * arrives right after registration. onReceive maps that broadcast's health extra to a label,
 * builds a BatteryInfoEvent from BatteryInfo, sends it, and then unregisters itself.
 */
package com.velbelix.cm.analytics.receivers

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.PowerManager

import com.velbelix.cm.analytics.IAnalytics
import com.velbelix.cm.analytics.event.BatteryInfoEvent
import com.velbelix.cm.analytics.util.BatteryInfo

internal class BatteryHealthReceiver(analytics: IAnalytics): BaseReceiver(analytics) {

    companion object {
        const val BATTERY_STATUS_DEAD = "Dead"
        const val BATTERY_STATUS_COLD = "Cold"
        const val BATTERY_STATUS_OVER_VOLTAGE = "Over voltage"
        const val BATTERY_STATUS_GOOD = "Good"
        const val BATTERY_STATUS_OVERHEAT = "Over heat"
        const val BATTERY_STATUS_UNSPECIFIED = "Unspecified failure"
        const val BATTERY_STATUS_UNKNOWN = "Unknown"

        /**
         * Fallback for a missing health extra; it matches none of the listed health codes, so it
         * maps to "Error".
         */
        const val BATTERY_MANAGER_DEFAULT_VALUE = -1
        const val PERCENT_MULTIPLIER = 100

        /**
         * A null code (no intent) and any unlisted code both fall to the else branch and yield
         * "Error".
         */
        fun getStatusStringFromCode(statusCode: Int?): String {
            return when (statusCode) {
                BatteryManager.BATTERY_HEALTH_DEAD -> {
                    BATTERY_STATUS_DEAD
                }
                BatteryManager.BATTERY_HEALTH_COLD -> {
                    BATTERY_STATUS_COLD
                }
                BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> {
                    BATTERY_STATUS_OVER_VOLTAGE
                }
                BatteryManager.BATTERY_HEALTH_GOOD -> {
                    BATTERY_STATUS_GOOD
                }
                BatteryManager.BATTERY_HEALTH_OVERHEAT -> {
                    BATTERY_STATUS_OVERHEAT
                }
                BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> {
                    BATTERY_STATUS_UNSPECIFIED
                }
                BatteryManager.BATTERY_HEALTH_UNKNOWN -> {
                    BATTERY_STATUS_UNKNOWN
                }
                else -> {
                    "Error"
                }
            }
        }
    }

    /**
     * When the power service is unavailable, isPowerSaveMode is left as the event created it.
     */
    private fun conditonallyAddPowerSaveMode(event: BatteryInfoEvent, context: Context) {
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
        pm?.let {
            event.isPowerSaveMode = it.isPowerSaveMode
        }
    }

    fun checkExtraHealthIntent(intent: Intent?): String {
        // A null intent passes null, and a missing extra passes -1; both end up as "Error".
        return getStatusStringFromCode(intent?.getIntExtra(BatteryManager.EXTRA_HEALTH, BATTERY_MANAGER_DEFAULT_VALUE))
    }

    override fun onReceive(context: Context?, intent: Intent?) {

        val batteryHealth = checkExtraHealthIntent(intent)
        sendBatteryStats(batteryHealth)
        // Unregistering after the first broadcast keeps later battery-changed updates from
        // producing repeated events.
        unregister()
    }


    fun register() {
        val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        mAnalytics.context.registerReceiver(this, intentFilter)
    }

    fun sendBatteryStats(health: String) {
        val batInfo = BatteryInfo.getInstance(mAnalytics.context)

        // The fraction is multiplied by 100 and truncated by toInt(), e.g. 0.876 gives 87.
        val level = (batInfo.getPercent() * PERCENT_MULTIPLIER).toInt()
        val plugged = batInfo.isCharging
        val event = BatteryInfoEvent(health, level, plugged)

        conditonallyAddPowerSaveMode(event, mAnalytics.context)
        mAnalytics.sendEvent(event)
    }

}
