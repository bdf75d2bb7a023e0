package com.lanrofen.analytics.controller.quantum

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.lanrofen.analytics.controller.AnalyticsPermissionsController
import com.lanrofen.analytics.definitions.permissions.PermissionValues
import com.lanrofen.analytics.definitions.permissions.VenonaPermissions

/**
 * Which location and phone permissions the user has granted.
 */
class QuantumPermissionsController : QuantumBaseController<Unit>(Unit), AnalyticsPermissionsController {

    companion object {
        const val ONE_APP_PERMISSIONS = "OneApp_applicationActivity_permissions"
    }

    override fun trackPermissionAcceptance(context: Context) {
        fun granted(permission: String) = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
        val location = when {
            !granted(Manifest.permission.ACCESS_COARSE_LOCATION) -> PermissionValues.DENIED
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && granted(Manifest.permission.ACCESS_BACKGROUND_LOCATION) -> PermissionValues.ALWAYS
            granted(Manifest.permission.ACCESS_FINE_LOCATION) -> PermissionValues.PRECISE
            else -> PermissionValues.APPROXIMATE
        }
        val phone = if (granted(Manifest.permission.READ_PHONE_STATE)) PermissionValues.ALWAYS else PermissionValues.NEVER
        track(ONE_APP_PERMISSIONS, mapOf(
            VenonaPermissions.LOCATION_PERMISSIONS.value to location.value,
            VenonaPermissions.PHONE_CALL_PERMISSIONS.value to phone.value))
    }
}
