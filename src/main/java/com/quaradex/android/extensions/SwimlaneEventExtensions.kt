package com.quaradex.android.extensions

import androidx.fragment.app.FragmentActivity
import com.velbelix.data.models.home.SwimLane
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.vod.VodMediaList
import com.quaradex.android.ui.model.SwimlaneEvent
import com.quaradex.android.ui.viewall.ViewAllFragment

/**
 * The first [maxItems] items of a lane.
 */
fun List<SwimlaneEvent>.filterByMaxItems(maxItems: Int): List<SwimlaneEvent> = take(maxItems.coerceAtLeast(0))

/**
 * Ends the lane with a View All tile when [showViewAll]: it holds all the lane's [events] under the
 * lane's title and, for a watchlist, the [uri] that lists them; the tile opens them in [activity].
 */
fun List<SwimlaneEvent>.addViewAll(
    showViewAll: Boolean,
    events: List<UnifiedEvent>,
    swimLane: SwimLane,
    uri: String?,
    activity: FragmentActivity
): List<SwimlaneEvent> {
    if (!showViewAll) return this
    val all = VodMediaList(events).apply {
        name = swimLane.title ?: ""
        setUri(uri)
    }
    return this + SwimlaneEvent.ViewAll(all) { ViewAllFragment.show(activity, all, swimLane.context) }
}
