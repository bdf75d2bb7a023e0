/*
 * Lists the network connection types with the integer codes 0 to 4 that are used in JSON.
 */
package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.Serializable

@Serializable(ConnectionTypeSerializer::class)
@Suppress("unused")
enum class ConnectionType(val value: Int) {
    UNKNOWN(0),
    CELLULAR(1),
    WIFI(2),
    ETHERNET(3),
    BLUETOOTH(4);

    companion object {
        private val reverseValues = values().associateBy { it.value }

        fun enumValueOf(value: Int): ConnectionType {
            // Any code outside 0 to 4 throws NullPointerException.
            return reverseValues[value]!!
        }
    }
}
