/*
 * Builds a NetworkInfo2 snapshot for an Android Network from ConnectivityManager's NetworkInfo, a
 * subtype override from the NetworkInfoMapper, an identifier and capability flags. The result is
 * null when there is no ConnectivityManager or when no identifier can be made.
 */
package app.core

import android.content.Context
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build

    class NetworkSnapshotFactory(
            private val mContext: Context,
            // Refines the subtype reported by the ConnectivityManager
            private val mNetworkTypeOverride: NetworkInfoMapper
    ) : ConnectedNetworkFactory {

        override fun create(
            network: Network,
            networkCapabilities: NetworkCapabilities?
        ): NetworkInfo2? {
            val connectivityManager = ConnectivityUtils.getConnectivityManager(mContext) ?: return null

            // The raw subtype, or -1 when the network has no NetworkInfo.
            val networkType = connectivityManager.getNetworkInfo(network)
                    ?.subtype ?: -1

            val networkInfo = connectivityManager.getNetworkInfo(network)

            if (networkInfo == null) {
                // Reports only when the version code is a Long that is even. A non-Long value
                // falls back to 1, which is odd, so nothing is reported. The snapshot continues
                // either way.
                if ((PackageUtils.getVersionCode(mContext).getValue<Any?>() as? Long ?: 1L) % 2 == 0L) {
                    ErrorReporter.report(
                            RuntimeException("No network info for given network, skipping telephony override")
                    )
                }
            }

            // A present mapper value wins over the raw subtype. With no NetworkInfo, networkType
            // is used, which is then -1.
            val finalNetworkType = networkInfo?.run {
                val mobileNetworkType = mNetworkTypeOverride.map(this)
                if (mobileNetworkType.isPresent()) mobileNetworkType.getOrThrow() as Int else networkType
            } ?: networkType

            // From Marshmallow on the identifier is taken from the Network itself
            val networkIdentifier = if (SdkVersion.getSdkInt() >= Build.VERSION_CODES.M) {
                // On M and above, the handle comes from the Network.
                NetworkIdentifier(null, network.networkHandle)
            } else {
                // Before M, extraInfo is the identifier, with -1 as the handle.
                networkInfo?.run { NetworkIdentifier(extraInfo, (-1).toLong()) }
                        ?: run {
                            ErrorReporter.report(RuntimeException("Can't create Identifier, required NetworkInfo not found"))
                            null
                        }
            }
            // Without an identifier, no snapshot is built.
            networkIdentifier ?: return null

            val transportType = TransportTypeResolver().create(network, networkCapabilities).transport

            // Metered means the capabilities lack NOT_METERED. Null capabilities give false for
            // both metered and internet. VPN follows from the resolved transport.
            return NetworkInfoBuilder()
                    .setTransport(transportType)
                    .setSubType(finalNetworkType)
                    .setMetered(networkCapabilities?.let { nc ->
                        !nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
                    } ?: false)
                    .setVpn(transportType == TransportType.TRANSPORT_VPN)
                    .setInternet(networkCapabilities?.let { nc ->
                        nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    } ?: false)
                    .setIdentifier(networkIdentifier)
                    .build()
        }
    }
