/*
 * Supplies the device location as RxJava streams from the fused location provider, after checking
 * location permission through PermissionsMonitor. A one-shot request reads the client's last known
 * location into a Single of OptionalValue. Continuous updates run through Observable.using, which
 * creates one EmitterLocationCallback per subscription, registers it with the client and
 * unregisters it on disposal. Failures and a missing client are sent to ErrorReporter. When the
 * client is missing, the last-location path still succeeds with an empty value and the updates
 * path completes without items.
 */
package app.core

import android.annotation.SuppressLint
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.dranenor.speedtestengine.reporting.bgreports.policy.LocationSource
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.concurrent.Callable

class FusedLocationPolicy(
    private val permissionsChecker: PermissionsMonitor,
    private val fusedClientProvider: FusedLocationSource
) : LocationSource {
    @SuppressLint("MissingPermission")
    override fun lastLocation(): Single<OptionalValue<*>> {
        // Permission is checked when lastLocation is called, not again when the returned Single is
        // subscribed to.
        if (!permissionsChecker.hasLocationPermission()) {
            return Single.error<OptionalValue<*>>(Exception("Location permission not granted"))
        }

        return Single.create<OptionalValue<*>> { emitter ->
            requestLastLocation(this, emitter)
        }
    }

    @SuppressLint("MissingPermission") // permissions are checked using PermissionsMonitor
    override fun locationUpdates(priority: Int, interval: Long): Observable<Location> {
        if (!permissionsChecker.hasLocationPermission()) {
            // Unlike the missing-client case, a lack of permission reaches subscribers as an
            // error.
            return Observable.error(Exception("Location permission not granted"))
        }

        // getOrNull gives null when no client is available, and that case is reported and
        // completes at once without emitting.
        return fusedClientProvider.get().getOrNull()?.let { googleLocationClient ->
            observeLocationUpdates(googleLocationClient, priority, interval)
        }
            ?: run {
                ErrorReporter.report("BGR:Policy:GoogleFusedLocationProvider:requestLocationUpdates fusedClientProvider is null", null)
                Observable.empty<Location>()
            }
    }

    private companion object {
        fun requestLastLocation(
            policy: FusedLocationPolicy,
            emitter: SingleEmitter<OptionalValue<*>>
        ) {
            // This runs once per subscription, so the client is looked up here rather than when
            // lastLocation was called.
            policy.fusedClientProvider.get().getOrNull()?.let { googleLocationClient ->
                googleLocationClient.lastLocation
                    .addOnSuccessListener { location -> emitLocation(emitter, location) }
                    .addOnFailureListener { e -> emitError(emitter, e) }
            }
                ?: run {
                    ErrorReporter.report("BGR:Policy:GoogleFusedLocationProvider:getLastKnownLocation fusedClientProvider is null", null)
                    // The missing client is reported but does not fail the Single; subscribers
                    // receive an empty value.
                    emitter.onSuccess(OptionalValue.empty<Location>())
                }
        }

        fun emitLocation(
            emitter: SingleEmitter<OptionalValue<*>>,
            location: Location?
        ) {
            // A null location becomes an empty OptionalValue, so subscribers succeed instead of
            // failing.
            emitter.onSuccess(OptionalValue.ofNullable<Location>(location))
        }

        fun emitError(
            emitter: SingleEmitter<OptionalValue<*>>,
            e: Exception
        ) {
            ErrorReporter.report(
                "BGR:Policy:GoogleFusedLocationProvider:getLastKnownLocation failed",
                StackTraces.describe(e)
            )
            // tryOnError does not hand the error to the global RxJava error handler when the
            // subscriber has already disposed.
            emitter.tryOnError(e)
        }

        fun observeLocationUpdates(
            googleLocationClient: FusedLocationProviderClient,
            priority: Int,
            interval: Long
        ): Observable<Location> {
            // The callback is created on subscribe and used to build the update source. On dispose
            // or termination it is passed to removeLocationUpdates.
            return Observable.using<Location, EmitterLocationCallback>(
                Callable { createLocationCallback() },
                Function { f -> createUpdatesSource(googleLocationClient, priority, interval, f) },
                Consumer { f -> stopLocationUpdates(googleLocationClient, f) }
            )
        }

        fun createLocationCallback(): EmitterLocationCallback {
            return EmitterLocationCallback()
        }

        fun createUpdatesSource(
            googleLocationClient: FusedLocationProviderClient,
            priority: Int,
            interval: Long,
            locationCallback: EmitterLocationCallback
        ): ObservableSource<Location> {
            // Updates are requested only when this inner source is subscribed, after the callback
            // already exists.
            return Observable.create<Location> { emitter ->
                startLocationUpdates(
                    locationCallback,
                    googleLocationClient,
                    priority,
                    interval,
                    emitter
                )
            }
        }

        fun startLocationUpdates(
            locationCallback: EmitterLocationCallback,
            googleLocationClient: FusedLocationProviderClient,
            priority: Int,
            interval: Long,
            emitter: ObservableEmitter<Location>
        ) {
            // This must come before requestLocationUpdates, because onLocationResult reads the
            // lateinit emitter and would throw if a result arrived first.
            locationCallback.emitter = emitter

            // Results are delivered on the main looper. A failed request is logged and passed to
            // the subscriber as an error.
            googleLocationClient.requestLocationUpdates(
                LocationRequest
                    .Builder(priority, interval).build(),
                locationCallback,
                Looper.getMainLooper()
            ).addOnFailureListener { e ->
                logUpdateFailure(e)
                emitter.tryOnError(e)
            }
        }

        fun logUpdateFailure(e: Exception) {
            ErrorReporter.report(
                "BGR:Policy:GoogleFusedLocationProvider:requestLocationUpdates failed",
                StackTraces.describe(e)
            )
        }

        fun stopLocationUpdates(
            googleLocationClient: FusedLocationProviderClient,
            f: EmitterLocationCallback?
        ) {
            // Unregisters by the same callback instance that startLocationUpdates registered.
            googleLocationClient.removeLocationUpdates(f!!)
        }
    }
}
