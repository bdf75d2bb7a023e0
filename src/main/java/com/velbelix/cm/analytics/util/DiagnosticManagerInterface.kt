/*
 * Contract for a manager that is registered, unregistered and given callbacks of any type.
 */
package com.velbelix.cm.analytics.util

interface DiagnosticManagerInterface {
    fun register()
    fun unregister()
    fun addCallback(callback: Any): Boolean
    fun removeCallback(callback: Any): Boolean

}
