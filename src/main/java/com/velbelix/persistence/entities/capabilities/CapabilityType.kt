package com.velbelix.persistence.entities.capabilities

import com.google.gson.annotations.SerializedName

/**
 * The fourteen features of the capabilities table, in its column order. The serialized names are
 * the keys of the capabilities payload (and the column prefixes).
 */
enum class CapabilityType {
    @SerializedName("dvroperations") DvrOperations,
    @SerializedName("viewguide") ViewGuide,
    @SerializedName("watchondemand") WatchOnDemand,
    @SerializedName("tunetochannel") TuneToChannel,
    @SerializedName("watchlive") WatchLive,
    @SerializedName("tvod") Tvod,
    @SerializedName("cdvr") Cdvr,
    @SerializedName("accessibility") Accessibility,
    @SerializedName("iptvpackage") IpTvPackage,
    @SerializedName("outofhome") OutOfHome,
    @SerializedName("sppmembership") SppMembership,
    @SerializedName("search") Search,
    @SerializedName("parentalcontrols") ParentalControls,
    @SerializedName("overthetop") OverTheTop
}
