/*
 * Gson matches each token literal to its constant, and value keeps the same literal, braces
 * included, so code can use it without the annotation.
 */
package com.velbelix.data.models.uiNode.uiNodes

import com.google.gson.annotations.SerializedName

enum class ReplacePattern(val value: String) {
    @SerializedName("{formFactor}")
    FormFactor("{formFactor}"),

    @SerializedName("{aspectRatio}")
    AspectRatio("{aspectRatio}"),

    @SerializedName("{resolution}")
    Resolution("{resolution}"),
}
