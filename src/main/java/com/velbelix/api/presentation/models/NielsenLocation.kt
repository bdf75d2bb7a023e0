/*
 * Market location values that Gson writes and reads by their serialized names.
 */
package com.velbelix.api.presentation.models

import com.google.gson.annotations.SerializedName

enum class NielsenLocation {
    @SerializedName("inMarket")
    IN_MARKET,

    @SerializedName("outOfMarket")
    OUT_OF_MARKET
}
