/*
 * Contract for obtaining persistence controllers by their interface Class.
 */
package com.velbelix.persistence.context

interface PersistenceContext {
    fun <T> getController(type: Class<T>): T
    /**
     * The empty default body lets implementations skip overriding initialize.
     */
    fun initialize(storeLocation: String) {}
}
