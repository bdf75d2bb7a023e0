package app.core

import android.content.Context
import android.os.PowerManager
import org.json.JSONObject

/**
 * The "power" section of a report: battery, power saving, screen interactivity and whether the
 * host app is in front.
 */
class PowerReport(
    context: Context,
    private val batteryReport: BatteryReport,
    private val appVisibilityMonitor: AppVisibilityMonitor
) {
    fun create(context: Context): JSONObject {
        val json = JSONObject().put("battery", batteryReport.create(context))
        val power = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
        if (power != null) {
            json.put("powerSaveMode", power.isPowerSaveMode)
            json.put("interactive", power.isInteractive)
        }
        return json.put("appVisible", appVisibilityMonitor.isAppVisible())
    }
}
