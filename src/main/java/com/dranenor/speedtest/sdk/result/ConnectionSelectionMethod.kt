/*
 * Lists the connection selection methods, each tied to the lowercase string used in JSON.
 */
package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.Serializable

@Serializable(ConnectionSelectionMethodSerializer::class)
enum class ConnectionSelectionMethod(val value: String) {
    DEFAULT("default"),
    USER("user");
    companion object {
        private val reverseValues = values().associateBy { it.value }

        internal fun enumValueOf(s: String): ConnectionSelectionMethod {
            // An unknown string such as "auto" throws NullPointerException here.
            return reverseValues[s]!!
        }
    }
}
