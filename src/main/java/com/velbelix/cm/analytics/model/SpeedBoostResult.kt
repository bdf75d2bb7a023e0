/*
 * Wraps a nullable boost flag, so it can hold true, false or null.
 */
package com.velbelix.cm.analytics.model

data class SpeedBoostResult(
    val isBoosted: Boolean?,
)
