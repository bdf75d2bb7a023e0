/*
 * Maps a mobile NetworkInfo to a cellular subtype taken from the default subscription's service
 * state. Any missing piece yields an empty value: a non-mobile type, no default subscription, no
 * service state or no registration list.
 */
package app.core

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.NetworkRegistrationInfo
import android.telephony.TelephonyManager

class SubtypeResolver(
    private val serviceStateMonitor: ServiceStateMonitor
) : NetworkInfoMapper {

    override fun map(networkInfo: NetworkInfo): OptionalValue<Int> {
        // Can only return some data on cellular here
        if (networkInfo.type != ConnectivityManager.TYPE_MOBILE) {
            return OptionalValue.empty()
        }

        val defaultSubscription = SubscriptionIds.defaultSubscriptionId().get() as Int?

        defaultSubscription ?: return OptionalValue.empty()

        val serviceState = serviceStateMonitor.getServiceState(defaultSubscription)?.serviceState
            ?: return OptionalValue.empty()

        val registrationInfoList = ServiceStateHelper.getRegistrationInfoList(serviceState)
            ?: return OptionalValue.empty()

        // The first packet-switched entry that is not reported as unregistered and has a subtype
        // decides the result. Entries without a subtype are skipped.
        registrationInfoList.forEach {
            if (NetworkRegistrationInfoCompat.getDomains(it).orEmpty().contains(NetworkRegistrationInfo.DOMAIN_PS)) {
                // An absent registration state counts as registered.
                if (NetworkRegistrationInfoCompat.isRegistered(it).orElse(true) != false) {
                    // An LTE subtype with a connected NR state is reported as NR
                    NetworkRegistrationInfoCompat.getNetworkSubtype(it)?.also { subtype ->
                        if (subtype == TelephonyManager.NETWORK_TYPE_LTE) {
                            // An LTE entry whose text shows nrState=CONNECTED returns
                            // NETWORK_TYPE_NR instead of LTE.
                            if (it.toString().contains("nrState=CONNECTED")) {
                                return OptionalValue.of(TelephonyManager.NETWORK_TYPE_NR)
                            }
                        }
                        return OptionalValue.of(subtype)
                    }
                }
            }
        }

        // Empty when no entry qualifies.
        return OptionalValue.empty<Int>()
    }
}
