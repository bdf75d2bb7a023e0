/*
 * Serves as the base for ads and breaks: an interval that keeps its ad events and stretches to
 * include each event's position.
 */
package com.quaradex.camp.common.ads2

import com.quaradex.camp.common.CampInterval

open class CampAdEventList : CampInterval() {
    private val adEvents = mutableListOf<CampAdEvent>()
    
    /**
     * Subclasses tag the event with their owner first, then call this to store it.
     */
    open fun addAdEvent(adEvent: CampAdEvent) {
        adEvents.add(adEvent)
        
        // Expand interval to include event
        expandToIncludePositionMsec(adEvent.positionMsec)
    }
    
    internal val adEventCount: Int
        get() = adEvents.size

    /**
     * Marks every stored event unreported; subclasses extend this to nested lists.
     */
    open fun resetReported() {
        for (event in adEvents) {
            event.isReported = false
        }
    }

    override fun toString(): String {
        return "CampAdEventList{getAdEventCount()=$adEventCount} ${super.toString()}"
    }
}
