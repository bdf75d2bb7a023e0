package app.core

import android.telephony.ServiceState

/**
 * One subscription the ServiceStateMonitor listens to; its listener hands each change on with the
 * subscription id and whether it is the default one.
 */
class SubscriptionSlot(
    val subscriptionId: Int,
    val inUse: Boolean,
    private val serviceStateMonitor: ServiceStateMonitor
) : ServiceStateTarget {
    /** The registration to remove when the subscriptions change. */
    var telephonyListener: PhoneStateBase? = null

    override fun onServiceStateChanged(serviceState: ServiceState) {
        serviceStateMonitor.onServiceStateChanged(subscriptionId, serviceState, inUse)
    }
}
