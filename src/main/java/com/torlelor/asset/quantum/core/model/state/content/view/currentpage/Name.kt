package com.torlelor.asset.quantum.core.model.state.content.view.currentpage

import com.google.gson.annotations.SerializedName

data class Name(
    @SerializedName("name")
    var name: String? = null
)
