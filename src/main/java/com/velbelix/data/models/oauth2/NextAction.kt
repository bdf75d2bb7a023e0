package com.velbelix.data.models.oauth2

import com.google.gson.annotations.SerializedName

/**
 * What the session validation asks the app to do next; none when the stored token is valid.
 */
enum class NextAction {
    @SerializedName("standardAuth") STANDARD_AUTH,
    @SerializedName("deviceVerifierAuth") DEVICEVERIFIER_AUTH,
    @SerializedName("refreshAuth") REFRESH_AUTH,
    @SerializedName("counterMeasures") COUNTER_MEASURES
}
