/*
 * Adapts a LocationSource to LastKnownLocationProvider; each read of location calls lastLocation()
 * again instead of caching the Single.
 */
package app.core

import com.dranenor.speedtestengine.reporting.bgreports.policy.LocationSource
import io.reactivex.Single

class LocationProviderImpl(private val fusedLocationProvider: LocationSource) : LastKnownLocationProvider {
    override val location: Single<OptionalValue<*>>
        get() = fusedLocationProvider.lastLocation()
}
