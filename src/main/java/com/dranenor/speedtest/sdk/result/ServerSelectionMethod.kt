/*
 * Maps the strings "auto" and "manual" to enum constants and serializes through
 * ServerSelectionMethodSerializer. enumValueOf throws on any other string, including the same word
 * in different casing.
 */
package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.Serializable

@Serializable(with = ServerSelectionMethodSerializer::class)
enum class ServerSelectionMethod(val value: String) {
    AUTO("auto"),
    MANUAL("manual");

    companion object {
        private val reverseValues = values().associateBy(ServerSelectionMethod::value)
        internal fun enumValueOf(s: String): ServerSelectionMethod =
            reverseValues[s]!!
    }
}
