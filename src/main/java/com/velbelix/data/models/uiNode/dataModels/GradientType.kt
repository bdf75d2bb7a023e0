/*
 * Single-constant enum that Gson reads and writes as its SerializedName string.
 */
package com.velbelix.data.models.uiNode.dataModels

import com.google.gson.annotations.SerializedName

enum class GradientType {
    @SerializedName("mobile")
    Mobile
}
