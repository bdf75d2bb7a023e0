package app.core

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build

/**
 * Network type workaround for Motorola handsets up to Android P.
 *
 * A mobile connection with subtype 0 whose subtype name starts with "nr-" (e.g. NR-SA)
 * is reported as 5G NR; otherwise the result is empty.
 */
class NetworkTypeResolver : NetworkInfoMapper {

    /**
     * Read once when the resolver is constructed.
     */
    private val manufacturer = Build.MANUFACTURER
    private val sdkVersion = Build.VERSION.SDK_INT

    override fun map(networkInfo: NetworkInfo): OptionalValue<Int> {
        // Above P, nothing is inferred for any manufacturer.
        return if (sdkVersion > Build.VERSION_CODES.P) {
            // These hacks are only for < Android Q
            OptionalValue.empty<Int>()
        } else when (manufacturer.lowercase()) {
            "motorola" -> {
                //first check that we're on cellular
                if (networkInfo.type != ConnectivityManager.TYPE_MOBILE) {
                    OptionalValue.empty<Int>()
                } else if (networkInfo.subtype != 0) {
                    // Only subtype 0, the unknown type, is reinterpreted; any known subtype gives
                    // empty.
                    OptionalValue.empty<Int>()
                } else {
                    val subtypeName = networkInfo.subtypeName
                    // A null subtype name falls through to empty instead of throwing.
                    val loweredName = if (subtypeName != null) subtypeName.lowercase() else null
                    when {
                        // Lowercasing lets "NR-SA" and "nr-nsa" both match; "LTE" gives empty.
                        loweredName != null && loweredName.startsWith("nr-") -> OptionalValue.ofNullable(NR_NETWORK_TYPE)
                        else -> OptionalValue.empty<Int>()
                    }
                }
            }

            else -> OptionalValue.empty<Int>()
        }
    }

    companion object {
        // TelephonyManager.NETWORK_TYPE_NR
        private val NR_NETWORK_TYPE = 20
    }
}
