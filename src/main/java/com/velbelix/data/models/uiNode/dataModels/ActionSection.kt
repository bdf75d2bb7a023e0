/*
 * Lists the app sections an action can point to; Gson maps each JSON string, such as "onDemand",
 * to its constant by exact match.
 */
package com.velbelix.data.models.uiNode.dataModels

import com.google.gson.annotations.SerializedName

enum class ActionSection{
    @SerializedName("guide")
    Guide,

    @SerializedName("settings")
    Settings,

    @SerializedName("upp")
    Upp,

    @SerializedName("home")
    Home,

    @SerializedName("recordings")
    Recordings,

    @SerializedName("onDemand")
    OnDemand

}
