package app.core

import android.net.Network
import android.net.NetworkCapabilities
import app.core.TransportType.TRANSPORT_CELLULAR
import app.core.TransportType.TRANSPORT_UNKNOWN
import app.core.TransportType.TRANSPORT_VPN

/**
 * Default implementation of `resolve` which derives the TransportType from the provided
 * `NetworkCapabilities`. When several transports are present, cellular takes precedence.
 * Transport ids without a known TransportType are reported as `TRANSPORT_UNKNOWN`.
 */
class TransportTypeResolver(
    /**
     * Transform `NetworkCapabilities` into the transports that the capabilities represent.
     */
    private val fnGetTransportTypes: (capabilities: NetworkCapabilities) -> TransportTypes
) : ConnectedNetworkFactory {

    /**
     * Never throws on missing capabilities. A null value is reported, and a placeholder result
     * keyed by the network handle is returned instead.
     */
    override fun create(
        network: Network,
        capabilities: NetworkCapabilities?
    ): NetworkInfo2 {

        // Without capabilities the type cannot be determined: report it and return an unknown, metered network.
        if (capabilities == null) {
            // The placeholder is unknown transport, subtype -1, no internet, metered and not VPN.
            ErrorReporter.report(IllegalArgumentException(
                "No capabilities for current network, cannot determine type"))
            return NetworkInfoBuilder()
                .setTransport(TransportType.TRANSPORT_UNKNOWN)
                .setSubType(-1)
                .setInternet(false)
                .setIdentifier(NetworkIdentifier(null, network.networkHandle))
                .setMetered(true)
                .setVpn(false)
                .build()
        }

        // Unrecognised transport ids become TRANSPORT_UNKNOWN; the transport with the lowest weight wins.
        val types = fnGetTransportTypes(capabilities)
            .asTypedArray()
            .map { TransportMaps.getAllTransports()[it] ?: TRANSPORT_UNKNOWN }
        // Cellular weighs 0 and every other type 2. Ties keep the first listed, so [X, CELLULAR]
        // gives CELLULAR and [X, Y] gives X. An empty or null list gives TRANSPORT_UNKNOWN.
        val transport = types.minByOrNull { if (it == TRANSPORT_CELLULAR) 0 else 2 } ?: TRANSPORT_UNKNOWN
        // Cellular networks get subtype -1, all others 0.
        val subType = if (transport == TRANSPORT_CELLULAR) {
            -1
        } else {
            0
        }

        // True only when VPN won the weighting, so a VPN alongside cellular reports false.
        val isVpn = transport == TRANSPORT_VPN

        // Create NetworkInfo instance
        return NetworkInfoBuilder()
            .setTransport(transport)
            .setSubType(subType)
            .setMetered(!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED))
            .setVpn(isVpn)
            .setInternet(capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
            .setIdentifier(NetworkIdentifier(null, network.networkHandle))
            .build()
    }

    /**
     * Uses the default transform from capabilities to transports.
     */
    constructor() : this(DefaultTransportResolver.defaultTransformTypes)
}
