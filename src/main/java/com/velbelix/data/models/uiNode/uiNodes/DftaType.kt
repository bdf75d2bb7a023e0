package com.velbelix.data.models.uiNode.uiNodes

import com.google.gson.annotations.SerializedName

/**
 * What a tile's second text line tells: the airing (channel and time), the episode, or for sports
 * the game's title.
 */
enum class DftaType {
    @SerializedName("airing") Airing,
    @SerializedName("episode") Episode,
    @SerializedName("sports") Sports
}
