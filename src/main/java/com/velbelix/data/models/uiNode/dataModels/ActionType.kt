/*
 * Lists the kinds of UI action; Gson reads each annotated string, for example "tuneIfLive" into
 * TuneIfLive.
 */
package com.velbelix.data.models.uiNode.dataModels

import com.google.gson.annotations.SerializedName

enum class ActionType {
    @SerializedName("favorite")
    Favorite,

    @SerializedName("watchlist")
    WatchList,

    @SerializedName("deepLink")
    DeepLink,

    @SerializedName("navigate")
    Navigate,

    @SerializedName("route")
    Route,

    @SerializedName("tune")
    Tune,

    /**
     * A separate JSON value from "tune"; names match exactly, so the case of the text must agree.
     */
    @SerializedName("tuneIfLive")
    TuneIfLive,

    @SerializedName("call")
    Call,


    @SerializedName("close")
    Close,

    @SerializedName("moreInfo")
    MoreInfo,

    @SerializedName("externalLink")
    ExternalLink

}
