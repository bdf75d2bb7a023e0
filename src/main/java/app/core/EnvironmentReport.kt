package app.core

import android.content.Context
import android.location.LocationManager
import android.provider.Settings
import com.dranenor.speedtestengine.reporting.ReportDenyList
import org.json.JSONObject

/**
 * The "extended" section of a report: airplane mode, whether location services are on (only with
 * location permission) and the time zone. Empty when the toggle is off; denied fields are left out.
 */
class EnvironmentReport(context: Context, private val permissionSource: PermissionSource) {
    private val appContext = context.applicationContext

    fun create(toggle: ToggleState, denyList: ReportDenyList): JSONObject {
        val json = JSONObject()
        if (!toggle.enabled) return json
        if (denyList.isFieldAllowed("airplaneMode")) {
            json.put("airplaneMode",
                Settings.Global.getInt(appContext.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) == 1)
        }
        if (denyList.isFieldAllowed("locationEnabled") && (permissionSource as PermissionChecker).hasLocationPermission()) {
            val lm = appContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            if (lm != null) json.put("locationEnabled", lm.isLocationEnabled)
        }
        if (denyList.isFieldAllowed("timeZone")) {
            json.put("timeZone", java.util.TimeZone.getDefault().id)
        }
        return json
    }
}
