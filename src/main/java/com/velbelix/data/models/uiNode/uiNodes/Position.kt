/*
 * Gson reads the JSON strings "first" and "last" into these two constants.
 */
package com.velbelix.data.models.uiNode.uiNodes

import com.google.gson.annotations.SerializedName

enum class Position {
    @SerializedName("first")
    First,

    @SerializedName("last")
    Last,
}
