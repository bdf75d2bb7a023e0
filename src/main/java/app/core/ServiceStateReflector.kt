/*
 * Looks up a declared ServiceState method by name and makes it accessible, returning null when no
 * such method exists.
 */
package app.core

import android.telephony.ServiceState
import java.lang.reflect.Method

object ServiceStateReflector {
    fun findMethod(methodName: String, vararg parameterTypes: Class<*>?): Method? {
        return try {
            val m = ServiceState::class.java.getDeclaredMethod(methodName, *parameterTypes)
            m.isAccessible = true
            m
        } catch (e: NoSuchMethodException) {
            null
        }
    }
}
