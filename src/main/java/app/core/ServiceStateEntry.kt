package app.core

import android.telephony.ServiceState
import java.util.Date

/**
 * The last ServiceState of one subscription, when it came (elapsed and wall time) and whether the
 * subscription was the default one.
 */
data class ServiceStateEntry(
    val serviceState: ServiceState,
    val isSubscriptionInUse: Boolean,
    val timeElapsedMs: Long,
    val timestamp: Date
)
