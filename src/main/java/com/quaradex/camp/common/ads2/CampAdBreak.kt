/*
 * Groups ads into one break whose interval grows to cover each added ad and each event added to it
 * directly. Events added here are tagged with this break, and ads can be looked up by playback
 * position.
 */
package com.quaradex.camp.common.ads2

class CampAdBreak(vararg ads: CampAd) : CampAdEventList() {
    private val ads = mutableListOf<CampAd>()
    var adBreakIndex: Int = 0
    
    init {
        addAds(*ads)
    }
    
    private fun addAds(vararg ads: CampAd) {
        for (ad in ads) {
            addAd(ad)
        }
    }
    
    private val adCount: Int
        get() = ads.size

    fun addAd(ad: CampAd) {
        // Widening happens before storing, so the break's span covers every ad, including those
        // passed to the constructor.
        expandToIncludeInterval(ad)
        ads.add(ad)
    }

    override fun addAdEvent(adEvent: CampAdEvent) {
        super.addAdEvent(adEvent.also { adEvent.adBreak = this })
    }

    fun getAd(index: Int): CampAd {
        return ads[index]
    }
    
    /**
     * Scans ads in insertion order and returns the first whose span holds the position with its
     * end excluded, or null when none match.
     */
    fun getAdAtPositionMsec(positionMsec: Long): CampAd? {
        for (ad in ads) { 
            if (ad.containsPositionMsecExcludingEnd(positionMsec)) {
                return ad
            }
        }
        
        return null
    }

    val numOfAds: Int
        get() = adCount

    /**
     * Clears the flag on the break's own events and on every ad's events.
     */
    override fun resetReported() {
        super.resetReported()
        ads.forEach { it.resetReported() }
    }

    override fun toString(): String {
        return "CampAdBreak{adBreakIndex=$adBreakIndex getAdCount()=$adCount} ${super.toString()}"
    }
}
