/*
 * Models one ad inside a break and holds that ad's events; each event added is stamped with this
 * ad.
 */
package com.quaradex.camp.common.ads2

class CampAd(val adBreak: CampAdBreak, val adIndex: Int) : CampAdEventList() {
    var adId: String? = null
    var adTitle: String? = null

    override fun addAdEvent(adEvent: CampAdEvent) {
        // The event is tagged before the superclass stores it and widens the interval to its
        // position.
        super.addAdEvent(adEvent.also { adEvent.ad = this })
    }

    override fun toString(): String {
        return "CampAd{, adIndex=$adIndex, getAdEventCount()=$adEventCount} ${super.toString()}"
    }
}
