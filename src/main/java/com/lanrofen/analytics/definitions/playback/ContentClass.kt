/*
 * Classes of content, each carrying a string value used as its label.
 */
package com.lanrofen.analytics.definitions.playback

import com.google.gson.annotations.SerializedName

/**
 * Each Gson SerializedName matches the constant's value, so JSON text and value agree.
 */
enum class ContentClass(val value: String) {
    @SerializedName("trailer") TRAILER("trailer"),
    @SerializedName("linear") LINEAR("linear"),
    @SerializedName("slinear") SLINEAR("slinear"),
    @SerializedName("ppv") PPV("ppv"),
    @SerializedName("tod") TOD("tod"),
    @SerializedName("svod") SVOD("svod"),
    @SerializedName("fod") FOD("fod"),
    @SerializedName("extra") EXTRA("extra"),
    @SerializedName("dvr") DVR("dvr"),
    @SerializedName("cdvr") CDVR("cdvr"),
    @SerializedName("ota") OTA("ota"),
    /**
     * The hyphen makes the serialized text differ from the constant's name.
     */
    @SerializedName("not-defined") NOT_DEFINED("not-defined")
}
