/*
 * Extension functions narrow UnifiedEvent lists for a swimlane and single events for a banner. The
 * swimlane pass runs context filtering, then out-of-home removal, then entitlement removal, and
 * gives null once the list is empty. The out-of-home and entitlement steps edit the receiver in
 * place, while the live-sports branch builds a new list. Trimming, minimum checks and ordering are
 * separate calls.
 */
package com.velbelix.common.uinode

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.home.SwimlaneContextType
import com.velbelix.data.models.uiNode.uiNodes.BannerNode
import com.velbelix.data.models.uiNode.uiNodes.SwimlaneNode
import com.velbelix.data.models.unified.UnifiedEvent

fun List<UnifiedEvent>.applyDisplayFilters(swimlaneNode: SwimlaneNode): MutableList<UnifiedEvent>? {
	// Locks on the swimlane node, so concurrent filter passes for the same node run one at a time.
	synchronized(swimlaneNode) {
		// Only mutable lists are filtered; anything else yields null
		return (this as? MutableList<UnifiedEvent>)?.run {
			this
				.filterEventsBySwimLaneContext(swimlaneNode)
				.filterOohEvents(swimlaneNode)
				?.filterUnentitledEvents(swimlaneNode)
		}
	}
}

private fun MutableList<UnifiedEvent>.filterEventsBySwimLaneContext(swimlaneNode: SwimlaneNode): MutableList<UnifiedEvent> {
	return when (swimlaneNode.context) {
		SwimlaneContextType.LiveSports.value -> {
			// distinctBy keeps the first event for each tmsProgramIds value, and later duplicates
			// are dropped before the other checks.
			this.distinctBy { it.tmsProgramIds }.asSequence()
				.filter { it.streamList?.isNotEmpty() ?: false }
				.filter { !it.defaultStream.streamProperties.isInPast() }
				.filter {
					PresentationFactory.getChannelsPresentationData()
                        .channelTmsIdMap.get(it.tmsGuideServiceId)?.isOnlineEntitled() ?: false
				}
				.toMutableList()
		}
		else -> this
	}
}

fun MutableList<UnifiedEvent>.filterMaxItems(swimlaneNode: SwimlaneNode): List<UnifiedEvent> {
    swimlaneNode.maxItems?.let { maxItems ->
        if (this.size > maxItems) {
            // Walking from the end keeps the lower indices stable. For example, size 5 with
            // maxItems 3 removes indices 4 then 3.
            for (i in (this.size - 1).downTo(maxItems.toInt())) {
                this.removeAt(i)
            }
        }
    }
    return this
}

fun List<UnifiedEvent>.filterMinItems(swimlaneNode: SwimlaneNode): List<UnifiedEvent>? {
    // A null minItems counts as 0, so the list is then always returned.
    return if (this.size < (swimlaneNode.minItems ?: 0)) {
        null
    } else {
        this
    }
}

private fun MutableList<UnifiedEvent>.filterOohEvents(swimlaneNode: SwimlaneNode): MutableList<UnifiedEvent>? {
    val showOOH = swimlaneNode.displayFilters?.showOOH ?: false
    // Events are removed only when the viewer is out of home and the node does not opt in with
    // showOOH.
    if (ControllerFactory.networkLocationController.isOutOfHome() && !showOOH) {
        removeAll { !it.isAvailableOutOfHome() }
        if (this.isEmpty()) {
            return null
        }
    }
    return this
}

private fun MutableList<UnifiedEvent>.filterUnentitledEvents(swimlaneNode: SwimlaneNode): MutableList<UnifiedEvent>? {
    val showUnentitled = swimlaneNode.displayFilters?.showUnentitled ?: false
    if (!showUnentitled) {
        removeAll { !ControllerFactory.entitlementController.isEventEntitled(it) }
        if (this.isEmpty()) {
            return null
        }
    }
    return this
}

/**
 * This is an extremely brittle implementation of sorting. You really can only sort by tmsGuideServiceId
 *
 */
fun MutableList<UnifiedEvent>.sort(swimlaneNode: SwimlaneNode): List<UnifiedEvent> {
    // indexOf gives -1 for ids missing from order, so those events sort before listed ones. The
    // result is a new list.
    swimlaneNode.metaDataSort?.groupBy?.values?.let { order ->
        return this.sortedWith(Comparator { event1, event2 ->
            order.indexOf(event1.tmsGuideServiceId) - order.indexOf(event2.tmsGuideServiceId)
        }).toMutableList()
    }
    return this
}

fun UnifiedEvent.applyDisplayFilters(bannerNode: BannerNode): UnifiedEvent? {
	
	val filters = bannerNode.displayFilters
	val filterUnentitled = filters?.showUnentitled == true
	
	// The entitlement check runs first, so an unentitled event returns null without the
	// out-of-home check.
	if( ! filterUnentitled && !  ControllerFactory.entitlementController.isEventEntitled(this))
		return null;
	
	val filterOOH = filters?.showOOH == true
	
	if(! filterOOH && ControllerFactory.networkLocationController.isOutOfHome() && ! this.isAvailableOutOfHome())
		return null
	
	return this
}
