package com.velbelix.cm.analytics.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.util.Log
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.velbelix.cm.analytics.IAnalytics
import com.velbelix.cm.analytics.event.LocationUpdateEvent

/**
 * Location helper backed by the fused provider. The GPS presence and usability flags come from the
 * settings check in updateLocation and are attached to every update event.
 */
internal open class FusedLocationHelper(
    analytics: IAnalytics
) : BaseLocationHelper(analytics) {
    companion object {
        private val TAG = FusedLocationHelper::class.java.simpleName
    }

    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationCallback? = null
    private var isGpsPresent = false
    private var isGpsUsable = false

    @SuppressLint("MissingPermission")
    override fun getLastKnownLocation(): Location? {
        val locationManager = context.getSystemService(
            Context.LOCATION_SERVICE
        ) as LocationManager
        // Without fine location permission this returns null without querying. The passive
        // provider only returns a fix already cached by some provider and never starts a new one.
        return if (permissionHelper.hasAccessFineLocationPermission()) {
            locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
        } else null
    }

    override fun requestLocationUpdates() {
        // Clearing any earlier registration first keeps at most one callback registered with the
        // client. Because stopLocationUpdates leaves the callback null, a fresh one is always
        // built below.
        stopLocationUpdates()

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

        // Create a LocationCallback for receiving location results.
        if (locationCallback == null) {
            locationCallback = object : LocationCallback() {
                override fun onLocationAvailability(locationAvailability: LocationAvailability) {
                    super.onLocationAvailability(locationAvailability)
                    Log.i(TAG,
                        "onLocationAvailability. locationAvailable: ${locationAvailability.isLocationAvailable}")
                }

                override fun onLocationResult(locationResult: LocationResult) {
                    Log.i(TAG, "OnLocationResult called. locationResult is $locationResult")
                    super.onLocationResult(locationResult)
                    // lastLocation can be null, and then nothing is reported.
                    val location = locationResult.lastLocation
                    location?.let {
                        val locationUpdateEvent =
                            LocationUpdateEvent(it, isGpsPresent, isGpsUsable)
                        sendEvent(locationUpdateEvent)
                        // GPS and fused fixes go on to a satellite count lookup. A network fix is
                        // reported and then ends the session by stopping updates.
                        when (location.provider) {
                            LocationManager.GPS_PROVIDER,
                            LocationManager.FUSED_PROVIDER,
                            -> retrieveSatelliteCount(locationUpdateEvent)
                            LocationManager.NETWORK_PROVIDER -> {
                                sendEvent(locationUpdateEvent)
                                stopLocationUpdates()
                            }
                            else -> Log.i(TAG, "Unknown location provider: ${location.provider}")
                        }
                    }
                }
            }
        }

        requestLocationUpdates(locationRequest, locationCallback)
    }

    override fun stopLocationUpdates() {
        super.stopLocationUpdates()
        Log.i(TAG, "stopLocationUpdates called")
        // The client is only touched when a callback exists. Nulling the callback lets
        // updateLocation start a new session later.
        locationCallback?.let {
            fusedLocationProviderClient?.removeLocationUpdates(it)
            locationCallback = null
        }
    }

    @SuppressLint("MissingPermission")
    override fun updateLocation() {
        // A non-null callback means updates are already running, so repeated calls do nothing
        // until stopLocationUpdates runs.
        if (locationCallback == null) {
            val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
            val client: SettingsClient = LocationServices.getSettingsClient(context)
            val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())
            // The flags are refreshed before updates start, so later events carry the current
            // settings state. If the check fails, no updates are requested.
            task.addOnCompleteListener {
                if (task.isSuccessful) {
                    task.result.locationSettingsStates?.let {
                        isGpsPresent = it.isGpsPresent
                        isGpsUsable = it.isGpsUsable
                    }

                    val locationManager = context.getSystemService(
                        Context.LOCATION_SERVICE
                    ) as LocationManager?

                    if (locationManager != null && permissionHelper.hasAccessCourseLocationPermission()) {
                        requestLocationUpdates()
                    }
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    protected open fun requestLocationUpdates(
        locationRequest: LocationRequest,
        locationCallback: LocationCallback?
    ) {
        // With no callback or no fine location permission the request is skipped silently, and the
        // caller gets no error.
        if (locationCallback != null && permissionHelper.hasAccessFineLocationPermission()) {
            fusedLocationProviderClient?.requestLocationUpdates(
                locationRequest, locationCallback, null)
        }
    }
}
