package com.velbelix.data.models

/**
 * Each instance adds itself to ServiceMgr on construction and stays in its list, so
 * ServiceMgr.clearAll can reset it.
 */
open class ServiceInstance<T>(private val serviceClass: Class<T>?, clearOnEvents: List<ClearOnEvent>) {
    private val clearOnEvents: List<ClearOnEvent>

    companion object {
        @JvmField
        val EVENTS_CLEARALL = arrayListOf(ClearOnEvent.CLEARALL)
    }

    init {
        ServiceMgr.registerServiceInstance(this)
        this.clearOnEvents = clearOnEvents
    }

    var noCheck: T? = null
        private set

    fun clear() {
        noCheck = null
    }

    /*
     * Get instance of T to service which T represents.
     * In event the service has not yet been created it will create a new instance of the service represented  by T
     * @return instance of service
     */
    open fun get():T {
        // no object set yet for this service
        if (noCheck == null) {
            noCheck = newInstance()
        }
        // If noCheck was cleared after the check above, a fresh instance is returned without being
        // stored.
        return this.noCheck ?: newInstance()
    }

    fun isNull(): Boolean {
        return this.noCheck == null
    }

    /**
     * Without a service class, newInstance must be overridden, or get throws
     * IllegalStateException.
     */
    constructor(clearOnEvents: List<ClearOnEvent>) : this(null, clearOnEvents)
    open fun newInstance(): T {
        if (serviceClass == null)
            throw IllegalStateException("Service class not available")
        try {
            // Needs an accessible no-argument constructor; any failure is rethrown as
            // IllegalStateException naming the class.
            return serviceClass.getDeclaredConstructor().newInstance()
        } catch (t: Throwable) {
            throw IllegalStateException("Unable to create instance of " + serviceClass.name, t)
        }
    }

    fun clear(clearOnEvent: ClearOnEvent) {
        // A duplicate entry matching the event clears again, which changes nothing since clear
        // only nulls the cached value.
        for (coe in clearOnEvents) {
            if (coe == clearOnEvent) {
                clear()
            }
        }
    }

    enum class ClearOnEvent {
        CLEARALL
    }
}
