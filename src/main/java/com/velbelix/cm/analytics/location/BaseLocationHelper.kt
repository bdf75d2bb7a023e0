package com.velbelix.cm.analytics.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.GnssStatus
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import com.velbelix.cm.analytics.IAnalytics
import com.velbelix.cm.analytics.event.Event
import com.velbelix.cm.analytics.event.LocationUpdateEvent
import com.velbelix.cm.analytics.event.SatelliteCountEvent
import com.velbelix.cm.analytics.util.PermissionHelper

/**
 * What the location helpers share: the SDK's context and permissions, the request built from the
 * configured location update interval, and the satellite count that follows a GPS fix.
 */
internal abstract class BaseLocationHelper(protected val analytics: IAnalytics) : ILocationHelper {

    protected val context: Context
        get() = analytics.context

    protected val permissionHelper: PermissionHelper
        get() = analytics.permissionHelper

    protected val locationManager: LocationManager?
        get() = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

    /** Balanced accuracy, one fix each location update interval (seconds in the configuration). */
    protected val locationRequest: LocationRequest
        get() = LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY,
            analytics.configuration.locationUpdateInterval * 1000L).build()

    private var gnssCallback: GnssStatus.Callback? = null

    protected fun sendEvent(event: Event) {
        analytics.sendEvent(event)
    }

    /**
     * Reports how many satellites were used in the next GNSS fix, tied to the location update.
     */
    @SuppressLint("MissingPermission")
    protected fun retrieveSatelliteCount(locationUpdateEvent: LocationUpdateEvent) {
        val manager = locationManager ?: return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !permissionHelper.hasAccessFineLocationPermission()) return
        unregisterGnssCallback()
        val callback = object : GnssStatus.Callback() {
            override fun onSatelliteStatusChanged(status: GnssStatus) {
                val usedInFix = (0 until status.satelliteCount).count { status.usedInFix(it) }
                sendEvent(SatelliteCountEvent(locationUpdateEvent.locationUpdateId, usedInFix, System.currentTimeMillis()))
                unregisterGnssCallback()
            }
        }
        gnssCallback = callback
        manager.registerGnssStatusCallback(callback, Handler(Looper.getMainLooper()))
    }

    private fun unregisterGnssCallback() {
        gnssCallback?.let { locationManager?.unregisterGnssStatusCallback(it) }
        gnssCallback = null
    }

    override fun stopLocationUpdates() {
        unregisterGnssCallback()
    }
}
