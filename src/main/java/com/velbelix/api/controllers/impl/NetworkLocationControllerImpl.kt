package com.velbelix.api.controllers.impl

import android.util.Base64
import com.velbelix.api.controllers.NetworkLocationController
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.base.ServiceController
import com.velbelix.data.base.onFailure
import com.velbelix.data.base.onSuccess
import com.velbelix.data.models.UserCoordinates
import com.velbelix.data.models.network.Location
import com.velbelix.data.services.apiconfig.Service
import com.velbelix.data.utils.NetworkStatus
import com.velbelix.logging.SystemLog
import io.reactivex.schedulers.Schedulers

/**
 * Where the device is, as the location service sees it: behind the subscriber's own modem (in
 * home), out of home but in the provider's market, or out of the market.
 */
class NetworkLocationControllerImpl : NetworkLocationController {

    private val networkData
        get() = PresentationFactory.getNetworkStatusPresentationData()

    override val isInHome: Boolean
        get() = networkData.currentStatus == NetworkStatus.IN_HOME

    override val isInMarket: Boolean
        get() = networkData.currentStatus == NetworkStatus.IN_HOME || networkData.currentStatus == NetworkStatus.OUT_OF_HOME_IN_MARKET

    override fun isOutOfHome(): Boolean = networkData.currentStatus.isOutOfHome

    /**
     * The device coordinates as the location parameter of requests; empty while unknown.
     */
    override val deviceLocationParameter: String
        get() = getEncodedGpsLocation(PresentationFactory.getLocationPresentationData().userCoordinates) ?: ""

    /**
     * Asks the location service where the device is and publishes the network status that follows.
     * Without a connection the status stays NOT_CONNECTED.
     */
    override fun startNetworkLocationCheck() {
        if (networkData.currentStatus == NetworkStatus.NOT_CONNECTED) return
        val url = PresentationFactory.getConfigSettingsPresentationData().settings.locationUrl ?: return
        ServiceController.newLocationService(ServiceController.getServiceRequestConfig(Service.Ipvs()))
            .getLocation(url)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .onSuccess { location -> updateStatus(location, statusOf(location)) }
            .onFailure {
                SystemLog.getLogger().e(LOG_TAG, "Network location check failed", it)
                // Unknown location: the device is treated as out of home and out of the market.
                updateStatus(null, NetworkStatus.OUT_OF_HOME_OO_MARKET)
            }()
    }

    internal fun statusOf(location: Location): NetworkStatus = when {
        location.hasQualifiedMacAddress == true -> NetworkStatus.IN_HOME
        location.includedInGeozone == true -> NetworkStatus.OUT_OF_HOME_IN_MARKET
        else -> NetworkStatus.OUT_OF_HOME_OO_MARKET
    }

    private fun updateStatus(location: Location?, status: NetworkStatus) {
        networkData.currentLocation = location
        location?.let { networkData.currentLocationObservableValue.value = it }
        networkData.currentStatus = status
        networkData.networkStatusObservableValue.value = status
    }

    /**
     * The app may be used whenever the device is connected; what may be watched out of home is
     * decided per channel and per asset.
     */
    override fun isAppAccessAllowed(networkStatus: NetworkStatus?): Boolean =
        networkStatus != null && networkStatus != NetworkStatus.NOT_CONNECTED

    /**
     * The master account of a bulk building may only be used in its building.
     */
    override fun isBulkUserOutOfHome(networkStatus: NetworkStatus?): Boolean =
        PresentationFactory.getLoginPresentationData().isUserBulkMaster && networkStatus?.isOutOfHome == true

    /**
     * "latitude,longitude" in Base64, or null while the coordinates are unknown.
     */
    override fun getEncodedGpsLocation(userCoordinates: UserCoordinates?): String? {
        val latitude = userCoordinates?.latitude ?: return null
        val longitude = userCoordinates.longitude ?: return null
        return Base64.encodeToString("$latitude,$longitude".toByteArray(), Base64.NO_WRAP)
    }

    private companion object {
        const val LOG_TAG = "NetworkLocationControllerImpl"
    }
}
