package app.core

import io.reactivex.Single

interface LocationProvider2 {
    /**
     * Wrapped in OptionalValue, so an absent location can be emitted as empty.
     */
    val location: Single<OptionalValue<*>>
}
