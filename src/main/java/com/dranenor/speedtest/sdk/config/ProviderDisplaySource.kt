package com.dranenor.speedtest.sdk.config

import kotlinx.serialization.Serializable

/**
 * Where the provider name shown for a result comes from: the ISP or the mobile carrier.
 */
@Serializable(with = ProviderDisplaySourceSerializer::class)
enum class ProviderDisplaySource(val value: Int) {
    UNKNOWN(0),
    ISP(1),
    CARRIER(2);

    companion object {
        private val reverseValues = values().associateBy { it.value }

        fun enumValueOf(value: Int): ProviderDisplaySource = reverseValues[value]!!
    }
}
