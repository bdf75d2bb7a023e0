/*
 * Tile placement, first or last, read by Gson from the matching JSON strings.
 */
package com.velbelix.data.models.home

import com.google.gson.annotations.SerializedName

enum class ActionPosition(val value: String) {
    @SerializedName(value = "first")
    FIRST("first"),
    @SerializedName(value = "last")
    LAST("last");
}
