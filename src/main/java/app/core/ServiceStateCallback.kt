/*
 * Receives an optional ServiceState and forwards a present value to the override source's
 * updateServiceState; an empty value is reported to ErrorReporter as an IllegalStateException, and
 * then nothing is updated.
 */
package app.core

import android.telephony.ServiceState

/**
 * Passes the monitor's default ServiceState on to the override source.
 */
internal class ServiceStateCallback(private val outer: NetworkTypeOverrideSource) : Function1<OptionalValue<ServiceState>, Unit> {
    override fun invoke(serviceStateOptional: OptionalValue<ServiceState>) {
        if (serviceStateOptional.isPresent) {
            outer.updateServiceState(serviceStateOptional.getOrThrow())
        } else {
            ErrorReporter.report(IllegalStateException("No default ServiceState from Monitor"))
        }
    }

}
