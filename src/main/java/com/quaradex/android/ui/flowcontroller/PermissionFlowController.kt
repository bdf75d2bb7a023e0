package com.quaradex.android.ui.flowcontroller

import android.app.Activity
import android.content.Context

interface PermissionFlowController {
    fun checkLocationPermissionGranted(context: Context?): Boolean
    /**
     * Asks for the permissions the app needs that aren't granted yet, then calls onComplete with
     * true (the login goes on).
     */
    fun checkAndRequestPermissions(activity: Activity, onComplete: (Boolean) -> Unit)
    fun requestPhonePermission(activity: Activity, onComplete: (Boolean) -> Unit)
    fun isLocationEnabledForResult(permissions: Array<String>, grantResults: IntArray): Boolean
}
