/*
 * Supplies device location from the Huawei Mobile Services fused location client as RxJava streams
 * behind LocationSource. Both public methods check permissionsChecker when they are called, not
 * when the stream is subscribed, and return an immediate error stream if permission is missing.
 * lastLocation asks a fresh client for the last known fix once per subscription. locationUpdates
 * binds a LocationUpdatesCallback to each subscription with Observable.using, so updates are
 * requested on subscribe and removed when the stream ends or is disposed.
 */
package app.core

import android.annotation.SuppressLint
import android.location.Location
import android.os.Looper
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.dranenor.speedtestengine.reporting.bgreports.policy.LocationSource
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter

class HuaweiLocationProvider(
    private val permissionsChecker: PermissionSource,
    private val fusedClientProvider: FusedClientProvider
)  : LocationSource {

    /**
     * Lint cannot see the runtime check made through permissionsChecker, so the missing-permission
     * warning on the client calls is suppressed here.
     */
    @SuppressLint("MissingPermission")
    override fun lastLocation(): Single<OptionalValue<Location?>> = when {
        !permissionsChecker.hasLocationPermission() -> {
            Single.error(Exception("Location permission not granted"))
        }

        else -> Single.create { emitter ->
            emitLastKnownLocation(client = fusedClientProvider.newClient(), emitter = emitter)
        }
    }

    /**
     * A null location from the task still counts as success and goes through onLastKnownLocation;
     * only a task failure reaches the error path.
     */
    private fun emitLastKnownLocation(client: FusedLocationProviderClient, emitter: SingleEmitter<OptionalValue<Location?>>) {
        client.getLastLocation()
            .addOnSuccessListener({ emitter.onLastKnownLocation(location = it) })
            .addOnFailureListener { emitter.onLastKnownLocationError(it) }
    }

    /**
     * The optional wrapper lets a missing last location complete the Single normally, because
     * RxJava does not accept a null passed to onSuccess.
     */
    private fun SingleEmitter<OptionalValue<Location?>>.onLastKnownLocation(location: Location?) {
        onSuccess(OptionalValue.ofNullable(location))
    }

    private fun SingleEmitter<OptionalValue<Location?>>.onLastKnownLocationError(error: Exception) {
        log(
            "BGR:Policy:HuaweiFusedLocationProvider:getLastKnownLocation failed",
            error,
        )
        // tryOnError drops the error instead of sending it to the global RxJava handler when the
        // subscriber has already disposed.
        tryOnError(error)
    }

    @SuppressLint("MissingPermission")
    override fun locationUpdates(priority: Int, interval: Long): Observable<Location> = when {

            !permissionsChecker.hasLocationPermission() -> {
                Observable.error(Exception("Location permission not granted"))
            }

            else -> {
                // One client is created per call and shared by every subscription to the returned
                // Observable, while each subscription gets its own callback.
                val client = fusedClientProvider.newClient()

                Observable.using(
                    { LocationUpdatesCallback() },
                    { callback ->
                        createLocationUpdates(
                            client = client,
                            request = LocationRequest()
                                .setPriority(priority)
                                .setInterval(interval),
                            locationCallback = callback
                        )
                    },
                    { callback ->
                        stopLocationUpdates(client = client, locationCallback = callback)
                    })
            }

    }

    private fun stopLocationUpdates(
        client: FusedLocationProviderClient,
        locationCallback: LocationCallback,
    ) {
        // Runs as the using-disposer on completion, error or disposal, so the client stops
        // delivering to this subscription's callback once its stream ends.
        client.removeLocationUpdates(locationCallback)
    }

    private fun createLocationUpdates(
        client: FusedLocationProviderClient,
        request: LocationRequest,
        locationCallback: LocationUpdatesCallback
    ) = Observable.create { emitter: ObservableEmitter<Location> ->
        startLocationUpdates(
            locationCallback = locationCallback,
            client = client,
            request = request,
            emitter = emitter
        )
    }

    private fun startLocationUpdates(
        locationCallback: LocationUpdatesCallback,
        client: FusedLocationProviderClient,
        request: LocationRequest,
        emitter: ObservableEmitter<Location>
    ) {
        // The callback forwards location results to the subscriber's emitter
        locationCallback.emitter = emitter
        // Results arrive on the main looper. A failed request is logged and passed to the
        // subscriber as an error.
        client.requestLocationUpdates(
            request,
            locationCallback,
            Looper.getMainLooper()
        ).addOnFailureListener {
            onLocationUpdatesError(it)
            emitter.tryOnError(it)
        }
    }

    private fun onLocationUpdatesError(error: Exception) = log(
        "BGR:Policy:HuaweiFusedLocationProvider:requestLocationUpdates failed",
        error,
    )
}
