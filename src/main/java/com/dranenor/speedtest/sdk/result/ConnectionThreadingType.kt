/*
 * Lists the threading modes, each tied to the lowercase string used in JSON.
 */
package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.Serializable

@Serializable(ConnectionThreadingTypeSerializer::class)
enum class ConnectionThreadingType(val value: String) {
    MULTI("multi"),
    SINGLE("single");
    companion object {
        private val reverseValues = values().associateBy { it.value }

        internal fun enumValueOf(s: String): ConnectionThreadingType {
            // An unknown string such as "dual" throws NullPointerException here.
            return reverseValues[s]!!
        }
    }
}
