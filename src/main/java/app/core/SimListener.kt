package app.core

/**
 * Reads the SIM operators from the service states the ServiceStateMonitor keeps: dual SIM when
 * more than one subscription has a state, and the operator of another subscription than a given
 * one.
 */
class SimListener(serviceStateMonitor: ServiceStateMonitor) : SimOperatorSource {
    @Volatile
    private var states: Map<Int, ServiceStateEntry> = emptyMap()

    init {
        serviceStateMonitor.getStateObservable().subscribe { states = it }
    }

    override fun isDualSimDetected(): Boolean = states.size > 1

    override fun getAlternateOperator(operator: SimOperator?): SimOperator? =
        states.values.asSequence()
            .map { SimOperator(it.serviceState.operatorAlphaLong, it.serviceState.operatorAlphaShort, it.serviceState.operatorNumeric) }
            .firstOrNull { !it.isSameOperator(operator) }
}
