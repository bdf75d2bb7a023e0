package com.quaradex.camp.common.ads2

/**
 * One reporting point of an ad (start, quartiles, complete) at a stream position, with the
 * tracking urls to call when playback passes it. [isReported] is set once it has been published.
 */
class CampAdEvent(val type: String, val positionMsec: Long, val trackingUrls: List<String>) {
    var isReported = false
    var ad: CampAd? = null
    var adBreak: CampAdBreak? = null

    val adId: String?
        get() = ad?.adId

    val title: String?
        get() = ad?.adTitle

    override fun toString(): String = "CampAdEvent{type=$type, positionMsec=$positionMsec, isReported=$isReported}"
}
