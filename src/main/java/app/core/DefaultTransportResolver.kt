package app.core

import android.net.NetworkCapabilities

/**
 * Reads a network's transports through hasTransport for each transport TransportMaps knows.
 */
object DefaultTransportResolver {
    val defaultTransformTypes: (NetworkCapabilities) -> TransportTypes = { capabilities ->
        TransportTypes(TransportMaps.getAllTransports().keys.filter { capabilities.hasTransport(it) }.toIntArray())
    }
}
