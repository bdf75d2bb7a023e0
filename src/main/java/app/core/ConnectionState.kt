/*
 * Immutable pair of optional network and VPN details.
 */
package app.core

data class ConnectionState(
    val network: NetworkInfo2?,
    val vpn: NetworkInfo2?
)
