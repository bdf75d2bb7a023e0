/*
 * Global access point that forwards controller lookups and initialization to a configurable
 * PersistenceContext and also holds the application Context.
 */
package com.velbelix.persistence

import android.annotation.SuppressLint
import android.content.Context
import com.velbelix.persistence.context.PersistenceContext

@SuppressLint("StaticFieldLeak")
object Persistence : PersistenceContext {
    /**
     * Must be set before SpectrumDatabase.INSTANCE is first read.
     */
    var appContext: Context? = null
    var context: PersistenceContext? = null

    /**
     * Throws when no context is set or it returns null.
     */
    inline fun <reified T> controller(): T {
        return context?.getController(T::class.java)
                ?: throw Exception("Controller ${T::class.java} is not defined in $context. Please define it within $context.")
    }

    override fun <T> getController(type: Class<T>): T {
        return context?.getController(type) ?: throw Exception("Please define the context")
    }

    override fun initialize(storeLocation: String) {
        context?.initialize(storeLocation) ?: throw Exception("Please define the context")
    }
}
