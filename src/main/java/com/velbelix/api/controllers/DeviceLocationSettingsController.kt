package com.velbelix.api.controllers

interface DeviceLocationSettingsController {
    val locationStatus: LocationSettingState
    val gpsLocationStatus: LocationSettingState
    val networkLocationStatus: LocationSettingState
    val bleLocationStatus: LocationSettingState
    fun wifiOffScanningPermitted(): Boolean
    fun bleOffScanningPermitted(): Boolean
    fun fusedProviderEnabled(): Boolean
    fun gpsProviderEnabled(): Boolean
    fun networkProviderEnabled(): Boolean
}
