package com.quaradex.android.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.velbelix.api.presentation.PresentationFactory
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory

/**
 * The device location the settings may ask the streams for (device location check): kept in the
 * location presentation data while the service runs.
 */
class LocationService {

    private val locationManager: LocationManager
        get() = PresentationFactory.getApplicationPresentationData().appContext
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private val listener = LocationListener { location: Location ->
        val locationData = PresentationFactory.getLocationPresentationData()
        locationData.userCoordinates.latitude = location.latitude
        locationData.userCoordinates.longitude = location.longitude
        locationData.locationUpdated.setValue(location.time)
    }

    private var running = false

    @SuppressLint("MissingPermission")
    @Synchronized
    fun startLocationService() {
        val context = PresentationFactory.getApplicationPresentationData().appContext
        if (running || !FlowControllerFactory.permissionFlowController.checkLocationPermissionGranted(context)) return
        val provider = LocationManager.NETWORK_PROVIDER.takeIf { locationManager.isProviderEnabled(it) } ?: LocationManager.GPS_PROVIDER
        locationManager.getLastKnownLocation(provider)?.let { listener.onLocationChanged(it) }
        locationManager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, UPDATE_DISTANCE_M, listener, Looper.getMainLooper())
        running = true
    }

    @Synchronized
    fun stopLocationService() {
        if (!running) return
        locationManager.removeUpdates(listener)
        running = false
    }

    private companion object {
        const val UPDATE_INTERVAL_MS = 15 * 60 * 1000L
        const val UPDATE_DISTANCE_M = 500f
    }
}

object LocationServiceFactory {
    val locationService: LocationService by lazy { LocationService() }
}
