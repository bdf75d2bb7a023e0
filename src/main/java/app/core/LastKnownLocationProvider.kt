/*
 * Exposes the last known location as a Single emitting an OptionalValue.
 */
package app.core

import io.reactivex.Single

interface LastKnownLocationProvider {
    val location: Single<OptionalValue<*>>
}
