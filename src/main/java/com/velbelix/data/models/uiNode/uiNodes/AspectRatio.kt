/*
 * Lists the aspect ratios a node may take, each carrying the string Gson reads and writes.
 */
package com.velbelix.data.models.uiNode.uiNodes

import com.google.gson.annotations.SerializedName

enum class AspectRatio(val value: String) {
    @SerializedName("landscape") Landscape("landscape"),
    @SerializedName("portrait") Portrait("portrait"),
    /**
     * SerializedName maps "2-3" to TwoThree, since that string cannot be a Kotlin identifier.
     */
    @SerializedName("2-3") TwoThree("2-3"),
    @SerializedName("3-4") ThreeFour("3-4"),
    @SerializedName("4-3") FourThree("4-3"),
    @SerializedName("16-9") SixteenNine("16-9")
}
