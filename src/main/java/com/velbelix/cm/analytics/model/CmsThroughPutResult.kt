/*
 * Holds a toggle, an algorithm name and an optional minimum gap between tests.
 */
package com.velbelix.cm.analytics.model

import com.google.gson.annotations.SerializedName

internal data class CmsThroughPutResult(
    @SerializedName("toggleOn") val isEnabled: Boolean,
    val algorithm: String,
    val minMillisBetweenTests: Long? = null
)
