/*
 * Gson reads the lowercase JSON strings "sort" and "filter" into these two constants.
 */
package com.velbelix.data.models.uiNode.uiNodes

import com.google.gson.annotations.SerializedName

enum class PortalOptions {
    @SerializedName("sort")
    Sort,

    @SerializedName("filter")
    Filter,
}
