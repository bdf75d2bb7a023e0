package com.velbelix.common.home

import com.velbelix.data.models.home.SwimLane
import com.velbelix.data.models.unified.UnifiedEvent

/**
 * One home swim lane and what its endpoint answered: the raw [response], the [events] made from it
 * and filtered for display, the lane's position on the home screen and, for a watchlist, the uri of
 * its View All.
 */
class Result(val swimLane: SwimLane, var response: Any?) {
    var events: List<UnifiedEvent> = emptyList()
    var swimLaneIndex: Int = -1
    var uri: String? = null
}
