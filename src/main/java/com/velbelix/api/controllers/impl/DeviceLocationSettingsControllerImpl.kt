package com.velbelix.api.controllers.impl

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import com.velbelix.api.controllers.DeviceLocationSettingsController
import com.velbelix.api.controllers.Disabled
import com.velbelix.api.controllers.LocationSettingState
import com.velbelix.api.controllers.Usable
import com.velbelix.api.presentation.PresentationFactory

/**
 * The device's location switches, as reported with a location (DLC) error: a source is usable
 * when location is on, the app may read it and the source itself is on.
 */
class DeviceLocationSettingsControllerImpl : DeviceLocationSettingsController {

    private val context: Context
        get() = PresentationFactory.getApplicationPresentationData().appContext

    private val locationManager: LocationManager?
        get() = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

    private val isPermissionGranted: Boolean
        get() = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    private fun state(enabled: Boolean): LocationSettingState =
        if (enabled && isPermissionGranted && locationManager?.isLocationEnabled == true) Usable else Disabled

    override val locationStatus: LocationSettingState
        get() = state(true)
    override val gpsLocationStatus: LocationSettingState
        get() = state(gpsProviderEnabled())
    override val networkLocationStatus: LocationSettingState
        get() = state(networkProviderEnabled())
    override val bleLocationStatus: LocationSettingState
        get() = state(bleOffScanningPermitted())

    override fun wifiOffScanningPermitted(): Boolean =
        Settings.Global.getInt(context.contentResolver, WIFI_SCAN_ALWAYS_AVAILABLE, 0) != 0

    override fun bleOffScanningPermitted(): Boolean =
        Settings.Global.getInt(context.contentResolver, BLE_SCAN_ALWAYS_AVAILABLE, 0) != 0

    override fun fusedProviderEnabled(): Boolean = locationManager?.isProviderEnabled(LocationManager.FUSED_PROVIDER) == true

    override fun gpsProviderEnabled(): Boolean = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true

    override fun networkProviderEnabled(): Boolean = locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true

    private companion object {
        const val WIFI_SCAN_ALWAYS_AVAILABLE = "wifi_scan_always_enabled"
        const val BLE_SCAN_ALWAYS_AVAILABLE = "ble_scan_always_enabled"
    }
}
