/*
 * Holds numeric and feature-flag constants shared across the package.
 */
package com.velbelix.cm.analytics.util

/**
 * The Constants class contains shared constants.
 */
internal object Constants {
    const val CENTER_CHANNEL = 14
    const val CENTER_FREQUENCY_FOR_CHANNEL = 2484
    const val LOWER_FREQUENCY_RANGE_OFFSET = 1000
    const val UPPER_FREQUENCY_RANGE_OFFSET = 2407

    const val NUM_15 : Int = 15
    const val DENOMINATOR : Int = 5

    /**
     * A plain val, not const, so Kotlin callers do not inline it and Java callers read it through
     * a getter.
     */
    val IS_HOST_LATENCY_ENABLED = true
    const val IS_TEL_MNGR_CALLBACK_ENABLED : Boolean = false
}
