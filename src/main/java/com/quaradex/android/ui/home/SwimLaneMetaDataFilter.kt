package com.quaradex.android.ui.home

import com.velbelix.common.home.Result
import com.velbelix.common.util.toGameScheduleList
import com.velbelix.data.models.home.SwimLane

/**
 * Runs the lane's metadata filters and sort over its response, by the kind of list the response is;
 * null when a filter leaves the lane with nothing to show.
 */
fun SwimLane.filterByMetaData(result: Result): SwimLane? {
    val filter = if (result.response.toGameScheduleList() != null) SwimLaneFilterGameScheduleList(this) else SwimLaneFilterChannelShowList(this)
    return filter.filterContext(result)
        ?.filterTmsSeriesIds(result)
        ?.filterTmsGuideIds(result)
        ?.filterLeagueIds(result)
        ?.filterGenres(result)
        ?.filterHasSportsExperience(result)
        ?.sort(result)
        ?.filterMinItems(result)
        ?.toSwimLane()
}
