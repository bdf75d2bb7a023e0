package app.core

import android.telephony.NetworkRegistrationInfo
import java.util.Optional

/**
 * Reads a NetworkRegistrationInfo (API 30+): its domains (CS, PS) as single values, whether it is
 * registered, and its access network technology as a TelephonyManager network type.
 */
object NetworkRegistrationInfoCompat {
    fun getDomains(nri: NetworkRegistrationInfo): List<Int>? =
        listOf(NetworkRegistrationInfo.DOMAIN_CS, NetworkRegistrationInfo.DOMAIN_PS).filter { nri.domain and it != 0 }

    fun isRegistered(nri: NetworkRegistrationInfo): Optional<Boolean> = Optional.of(nri.isRegistered)

    fun getNetworkSubtype(nri: NetworkRegistrationInfo): Int? = nri.accessNetworkTechnology
}
