package com.velbelix.api.controllers

import android.content.Context

interface DeviceController {
    fun isFireTv(context: Context): Boolean
    fun isKindleDevice(): Boolean
    fun hasPhoneService(context: Context): Boolean
    fun appStoreLink(): String
    fun webStoreLink(): String
    val isBluetoothEnabled: Boolean
    val isAirplaneModeEnabled: Boolean
    val isPowerSaveModeEnabled: Boolean
}
