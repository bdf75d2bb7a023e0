/*
 * Gson fills these two flags from JSON, and quantumEnabled is read from the venonaEnabled key.
 */
package com.lanrofen.analytics.model

import com.google.gson.annotations.SerializedName

data class AnalyticsConfig(
        @SerializedName("venonaEnabled") val quantumEnabled: Boolean,
        @SerializedName("airlyticsEnabled") val airlyticsEnabled: Boolean
)
