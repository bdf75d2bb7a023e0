/*
 * Gson maps each constant to and from the string in its SerializedName annotation, and a string
 * that matches none of them reads as null.
 */
package com.velbelix.data.models.uiNode.dataModels

import com.google.gson.annotations.SerializedName

enum class EntitlementType {
    @SerializedName("")
    None,

    @SerializedName("vpp")
    Vpp,

    @SerializedName("tmsGuideId")
    TmsGuideId,

    @SerializedName("ncsNetworkId")
    NcsNetworkId
}
