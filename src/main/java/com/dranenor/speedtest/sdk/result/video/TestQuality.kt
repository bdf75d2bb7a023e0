/*
 * Lists the two quality grades with the string each one is written as, and maps those strings back
 * to constants.
 */
package com.dranenor.speedtest.sdk.result.video

import kotlinx.serialization.Serializable

@Serializable(with = TestQualitySerializer::class)
enum class TestQuality(val value: String) {
    /**
     * Test quality is good
     */
    GOOD("good"),
    /**
     * Test quality is bad
     */
    BAD("bad");

    companion object {
        private val reverseValues = TestQuality.values().associateBy { it.value }
        /**
         * The lookup is case-sensitive, so "Good" matches nothing and the !! throws a
         * NullPointerException.
         */
        internal fun enumValueOf(s: String): TestQuality = reverseValues[s]!!
    }
}
