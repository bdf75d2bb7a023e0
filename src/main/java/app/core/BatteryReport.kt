package app.core

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import org.json.JSONObject

/**
 * The battery state from the sticky ACTION_BATTERY_CHANGED broadcast; empty when there is none.
 */
class BatteryReport {
    fun create(context: Context): JSONObject {
        val json = JSONObject()
        val intent = context.applicationContext.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            ?: return json
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        if (level >= 0 && scale > 0) json.put("level", level * 100 / scale)
        json.put("status", intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1))
        json.put("plugged", intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1))
        json.put("temperature", intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1))
        return json
    }
}
