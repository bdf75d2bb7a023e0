/*
 * Names the two stage kinds. enumValueOf maps a string back to its kind and throws if it matches
 * neither.
 */
package com.dranenor.speedtest.sdk.result.video

import kotlinx.serialization.Serializable

@Serializable(with = StageTypeSerializer::class)
enum class StageType(val value: String) {
    ADAPTIVE("adaptive"),
    FIXED("fixed");

    companion object {
        private val reverseValues = values().associateBy { it.value }
        internal fun enumValueOf(s: String): StageType = reverseValues[s]!!
    }
}
