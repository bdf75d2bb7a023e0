/*
 * Maps the integer network codes used in serialized results to enum constants, and enumValueOf
 * throws for any code other than 0, 1 or 2.
 */
package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.Serializable

@Serializable(with = ServerNetworkSerializer::class)
enum class ServerNetwork(val value: Int) {
    UNKNOWN(0),
    PUBLIC(1),
    PRIVATE(2);

    companion object {
        private val reverseValues = values().associateBy(ServerNetwork::value)
        fun enumValueOf(value: Int): ServerNetwork =
            reverseValues[value]!!
    }
}
