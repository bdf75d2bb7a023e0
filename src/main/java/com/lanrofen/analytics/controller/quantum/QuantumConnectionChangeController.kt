package com.lanrofen.analytics.controller.quantum

import com.torlelor.asset.pipeline.constants.NetworkStatus
import com.torlelor.asset.quantum.AnalyticsAPI
import com.lanrofen.analytics.controller.AnalyticsConnectionChangeController
import com.lanrofen.analytics.definitions.connectionchange.ConnectionChangeOperation
import com.lanrofen.analytics.definitions.connectionchange.NetworkType
import com.lanrofen.analytics.definitions.deviceLocation.DeviceLocation
import com.lanrofen.analytics.model.AnalyticsConnectionChangeModel

class QuantumConnectionChangeController : QuantumBaseController<AnalyticsConnectionChangeModel>, AnalyticsConnectionChangeController {

    companion object {
        const val ONE_APP_CONNECTION_CHANGE = "OneApp_connectionChange"
        const val ONE_APP_CONNECTION_CHANGE_DEVICE_LOCATION = "OneApp_connectionChange_deviceLocation"
    }

    constructor(model: AnalyticsConnectionChangeModel) : super(model)
    constructor(model: AnalyticsConnectionChangeModel, quantum: AnalyticsAPI) : super(model, quantum)
    /**
     * An event is sent only when the value actually changes, so repeated identical updates are not
     * reported.
     */
    override fun deviceLocationChange(updatedDeviceLocation: DeviceLocation) {
        if (model.deviceLocation == updatedDeviceLocation) return

        track(
            ONE_APP_CONNECTION_CHANGE_DEVICE_LOCATION,
            mutableMapOf(
                "opType" to ConnectionChangeOperation.CONNECTION_DEVICE_LOCATION_CHANGE.value,
                "connectionDeviceLocation" to updatedDeviceLocation.value
            )
        )
        // The model is updated after tracking, so the next call is compared against the last
        // reported location.
        model.deviceLocation = updatedDeviceLocation
    }

    override fun networkStatusChange(updatedNetworkStatus: NetworkStatus) {
        // Unchanged statuses are skipped, the same as for location and network type.
        if (model.networkStatus == updatedNetworkStatus) return

        track(
            ONE_APP_CONNECTION_CHANGE_DEVICE_LOCATION,
            mutableMapOf(
                "opType" to ConnectionChangeOperation.CONNECTION_NETWORK_STATUS_CHANGE.value,
                "networkStatus" to updatedNetworkStatus.value
            )
        )

        // Storing the new status here makes the next duplicate call return early without tracking.
        model.networkStatus = updatedNetworkStatus
    }

    override fun networkTypeChange(updatedNetworkType: NetworkType) {
        // The first call is tracked only if it differs from whatever network type the model
        // already holds.
        if (model.networkType == updatedNetworkType) return

        track(
            ONE_APP_CONNECTION_CHANGE,
            mutableMapOf(
                "opType" to ConnectionChangeOperation.CONNECTION_TYPE_CHANGE.value,
                "networkConnectType" to updatedNetworkType.value
            )
        )

        model.networkType = updatedNetworkType
    }
}
