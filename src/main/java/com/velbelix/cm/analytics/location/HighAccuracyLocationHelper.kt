package com.velbelix.cm.analytics.location

import android.annotation.SuppressLint
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import com.velbelix.cm.analytics.IAnalytics
import com.velbelix.cm.analytics.event.LocationUpdateEvent

internal class HighAccuracyLocationHelper(
    analytics: IAnalytics
) : BaseLocationHelper(analytics) {
    @SuppressLint("MissingPermission")
    override fun getLastKnownLocation(): Location? {
        return if (permissionHelper.hasAccessFineLocationPermission()) {
            locationManager?.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
        } else null
    }

    /**
     * Updates here come only from the single GPS request in updateLocation, so this does nothing.
     */
    override fun requestLocationUpdates() {
// empty implementation
    }

    /**
     * Only GPS fixes are reported. Both flags are fixed to true because the fix itself came from
     * GPS.
     */
    private val locationListener: LocationListener = LocationListener { location ->
        analytics.post {
            with(location) {
                if (provider == LocationManager.GPS_PROVIDER) {
                    val locationUpdateEvent =
                        LocationUpdateEvent(this, gpsPresent = true, gpsUsable = true)
                    sendEvent(locationUpdateEvent)
                    retrieveSatelliteCount(locationUpdateEvent)
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun updateLocation() {
        val manager = locationManager
        // One GPS fix is requested only when the manager exists, fine permission is held and the
        // GPS provider is enabled. Otherwise the call does nothing. The null looper delivers the
        // fix on the looper of the thread running the posted block.
        if (manager != null && permissionHelper.hasAccessFineLocationPermission() &&
            manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        ) {
            analytics.post {
                manager.requestSingleUpdate(LocationManager.GPS_PROVIDER, locationListener, null)
            }
        }
    }
}
