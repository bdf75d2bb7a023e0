/*
 * Reads hidden ServiceState getters through reflection, using methods that ServiceStateReflector
 * looks up once when the companion is initialised.
 */
package app.core

import android.telephony.ServiceState

class ServiceStateAccessor {
    companion object {
        private val dataRegStateMethod = ServiceStateReflector.findMethod("getDataRegState")

        private val dataNetworkTypeMethod = ServiceStateReflector.findMethod("getDataNetworkType")

        private val nrStatusMethod = ServiceStateReflector.findMethod("getNrStatus")
    }

    /**
     * getNrStatus is always required, and the other two only when their flag is true. For example,
     * (false, true) needs both getDataNetworkType and getNrStatus.
     */
    fun hasRequiredMethods(requireDataRegState: Boolean, requireDataNetworkType: Boolean): Boolean {
        return ((!requireDataRegState) || dataRegStateMethod != null) &&
                ((!requireDataNetworkType) || dataNetworkTypeMethod != null) &&
                nrStatusMethod != null
    }

    fun getDataRegState(ss: ServiceState): Int {
        // Yields -2 when the method was not found, and the cast assumes the getter returns an Int.
        return (dataRegStateMethod?.invoke(ss) ?: -2) as Int
    }

    fun getNrStatus(ss: ServiceState): Int {
        return (nrStatusMethod?.invoke(ss) ?: -2) as Int
    }

    fun getDataNetworkType(ss: ServiceState): Int {
        return (dataNetworkTypeMethod?.invoke(ss) ?: -2) as Int
    }
}
