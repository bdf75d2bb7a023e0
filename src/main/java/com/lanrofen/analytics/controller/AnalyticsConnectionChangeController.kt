package com.lanrofen.analytics.controller

import com.torlelor.asset.pipeline.constants.NetworkStatus
import com.lanrofen.analytics.definitions.connectionchange.NetworkType
import com.lanrofen.analytics.definitions.deviceLocation.DeviceLocation

interface AnalyticsConnectionChangeController {
    fun deviceLocationChange(updatedDeviceLocation: DeviceLocation)
    fun networkStatusChange(updatedNetworkStatus: NetworkStatus)
    fun networkTypeChange(updatedNetworkType: NetworkType)
}
