package com.velbelix.data.models.uiNode.uiNodes

import com.google.gson.annotations.SerializedName

/**
 * The kind of image a card node shows, with its width to height ratio.
 */
enum class ImageCategoryType(val value: Float) {
    @SerializedName("poster") Poster(2f / 3f),
    @SerializedName("landscape") Landscape(16f / 9f),
    @SerializedName("square") Square(1f)
}
