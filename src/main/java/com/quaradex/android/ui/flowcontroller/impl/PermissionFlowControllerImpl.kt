package com.quaradex.android.ui.flowcontroller.impl

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.velbelix.api.presentation.PresentationFactory
import com.quaradex.android.ui.flowcontroller.PermissionFlowController

/**
 * The permissions the login asks for: location (when the settings check the device's location)
 * and phone state. Their answer comes to the activity's onRequestPermissionsResult with request
 * code 2, which ends the login flow.
 */
class PermissionFlowControllerImpl : PermissionFlowController {

    private fun granted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    override fun checkLocationPermissionGranted(context: Context?): Boolean =
        context != null && LOCATION_PERMISSIONS.any { granted(context, it) }

    override fun checkAndRequestPermissions(activity: Activity, onComplete: (Boolean) -> Unit) {
        val missing = mutableListOf<String>()
        if (PresentationFactory.getConfigSettingsPresentationData().settings.deviceLocationCheck() &&
            !checkLocationPermissionGranted(activity)) {
            missing += LOCATION_PERMISSIONS
        }
        if (!granted(activity, Manifest.permission.READ_PHONE_STATE)) {
            missing += Manifest.permission.READ_PHONE_STATE
        }
        request(activity, missing, onComplete)
    }

    override fun requestPhonePermission(activity: Activity, onComplete: (Boolean) -> Unit) {
        val missing = listOf(Manifest.permission.READ_PHONE_STATE).filterNot { granted(activity, it) }
        request(activity, missing, onComplete)
    }

    private fun request(activity: Activity, missing: List<String>, onComplete: (Boolean) -> Unit) {
        if (missing.isEmpty()) {
            onComplete(true)
        } else {
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE_LOGIN_PERMISSIONS)
        }
    }

    override fun isLocationEnabledForResult(permissions: Array<String>, grantResults: IntArray): Boolean =
        permissions.indices.any { it < grantResults.size && permissions[it] in LOCATION_PERMISSIONS &&
            grantResults[it] == PackageManager.PERMISSION_GRANTED }

    private companion object {
        const val REQUEST_CODE_LOGIN_PERMISSIONS = 2
        val LOCATION_PERMISSIONS = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}
