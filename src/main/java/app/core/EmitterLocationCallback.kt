/*
 * Passes fused location results into an RxJava emitter. The last location of each result is sent
 * to the subscriber, and a result without a location is reported instead.
 */
package app.core

import android.location.Location
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import io.reactivex.ObservableEmitter

class EmitterLocationCallback
/**
 * [emitter] has to be set before any location result is delivered.
 */
    : LocationCallback() {
    lateinit var emitter: ObservableEmitter<Location>

    override fun onLocationResult(result: LocationResult) {
        val latestLocation = result.lastLocation

        if (latestLocation != null) {
            emitter.onNext(latestLocation)
        } else {
            // Nothing is sent to the stream here, so the subscription stays open and waits for the
            // next result.
            ErrorReporter.report(IllegalStateException("No location provided"))
        }
    }
}
