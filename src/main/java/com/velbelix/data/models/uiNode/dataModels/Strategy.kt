package com.velbelix.data.models.uiNode.dataModels

import com.google.gson.annotations.SerializedName

/**
 * How a promotion picks its audience: by entitlements, or everyone.
 */
enum class Strategy {
    @SerializedName("entitlement") Entitlement,
    @SerializedName("none") None
}
