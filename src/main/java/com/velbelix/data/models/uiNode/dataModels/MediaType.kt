package com.velbelix.data.models.uiNode.dataModels

import com.google.gson.annotations.SerializedName

enum class MediaType {
    @SerializedName("event") Event,
    @SerializedName("series") Series,
    @SerializedName("service") Service
}
