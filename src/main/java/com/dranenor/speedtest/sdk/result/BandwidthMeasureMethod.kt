/*
 * Names the two sides that can measure bandwidth, each tied to its lowercase JSON string.
 */
package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.Serializable

@Serializable(with = BandwidthMeasureMethodSerializer::class)
enum class BandwidthMeasureMethod(val value: String) {
    SERVER("server"),
    CLIENT("client");
    companion object {
        /**
         * Maps each string back to its constant, e.g. "client" to CLIENT; an unknown string makes
         * !! throw.
         */
        private val reverseValues = enumValues<BandwidthMeasureMethod>().associateBy { it.value }
        internal fun enumValueOf(s: String): BandwidthMeasureMethod {
            return reverseValues[s]!!
        }
    }
}
