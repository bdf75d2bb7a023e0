/*
 * Nielsen product kinds, which Gson maps to lowercase names such as "dcr".
 */
package com.velbelix.api.presentation.models

import com.google.gson.annotations.SerializedName

enum class NielsenProductType {
    @SerializedName("dtvr")
    DTVR,

    @SerializedName("dcr")
    DCR,

    @SerializedName("dar")
    DAR
}
