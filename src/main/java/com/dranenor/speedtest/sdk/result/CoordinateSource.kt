/*
 * Maps each coordinate source to a fixed integer code used in serialized results.
 */
package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.Serializable

@Serializable(with = CoordinateSourceSerializer::class)
enum class CoordinateSource(val value: Int) {
    UNKNOWN(0),
    GPS(1),
    GEO_IP(2);

    companion object {
        private val reverseValues = values().associateBy { it.value }
        /**
         * An unknown code such as 3 has no entry, so the !! throws instead of returning a default.
         */
        fun enumValueOf(value: Int): CoordinateSource = reverseValues[value]!!
    }
}
