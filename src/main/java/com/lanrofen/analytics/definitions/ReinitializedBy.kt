/*
 * Holds the string for who caused a reinitialization; USER, with value user, is its only entry.
 */
package com.lanrofen.analytics.definitions

enum class ReinitializedBy(val value: String) {
    USER("user")
}
