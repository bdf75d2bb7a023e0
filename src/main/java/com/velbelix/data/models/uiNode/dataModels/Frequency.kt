/*
 * Gson reads and writes each value by its SerializedName string, and DisplayFilters holds one in
 * its frequency field.
 */
package com.velbelix.data.models.uiNode.dataModels

import com.google.gson.annotations.SerializedName

/*Display filters */
enum class Frequency {
    @SerializedName("once")
    Once,

    @SerializedName("daily")
    Daily,

    @SerializedName("everyLaunch")
    EveryLaunch
}
