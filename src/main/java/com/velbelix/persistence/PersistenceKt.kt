/*
 * Top-level shortcut doing the same controller lookup as Persistence.controller.
 */
@file:JvmName("PersistenceKt")

package com.velbelix.persistence

inline fun <reified T> persistence(): T {
    return Persistence.context?.getController(T::class.java)
            ?: throw Exception("Controller ${T::class.java} is not defined in ${Persistence.context}. Please define it within ${Persistence.context}.")
}
