/*
 * Mutable holder for network status, network type and device location. Each field starts null, so
 * readers must handle a missing value until it is assigned.
 */
package com.lanrofen.analytics.model

import com.torlelor.asset.pipeline.constants.NetworkStatus
import com.lanrofen.analytics.definitions.connectionchange.NetworkType
import com.lanrofen.analytics.definitions.deviceLocation.DeviceLocation

class AnalyticsConnectionChangeModel {
    var networkStatus: NetworkStatus? = null
    var networkType: NetworkType? = null
    var deviceLocation: DeviceLocation? = null
}
