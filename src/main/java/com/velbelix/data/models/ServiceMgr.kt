/*
 * Tracks every constructed ServiceInstance, since each registers itself here, so clearAll can send
 * CLEARALL to all; an instance drops its cached object only if its event list includes CLEARALL.
 */
package com.velbelix.data.models

object ServiceMgr {
    private var serviceInstanceList: ArrayList<ServiceInstance<*>> =ArrayList<ServiceInstance<*>>()

    // Static like registerServiceInstance, so every synchronized member locks the class, not the object.
    @Synchronized
    @JvmStatic
    private fun clear() {
        for (instance in serviceInstanceList)
            instance.clear(ServiceInstance.ClearOnEvent.CLEARALL)
    }

    @JvmStatic
    fun clearAll() {
        clear()
    }

    @Synchronized
    @JvmStatic
    fun registerServiceInstance(serviceInstance: ServiceInstance<*>) {
        serviceInstanceList.add(serviceInstance)
    }

    @Synchronized
    @JvmStatic
    fun clearTheServiceList() {
        // Forgets registrations without clearing any cached objects.
        serviceInstanceList.clear()
    }
}
