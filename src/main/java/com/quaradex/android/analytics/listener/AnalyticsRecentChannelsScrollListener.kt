package com.quaradex.android.analytics.listener

import com.lanrofen.analytics.AnalyticsManager
import com.quaradex.android.ui.livetv.CustomHorizontalScrollView

/**
 * Reports the swipes of the live TV tab's scroller (the video beside the recent channels): a
 * scroll towards the recent channels is a swipe left on the player, a scroll back a swipe right
 * on the recent channels. Each swipe is reported once, when the scroll changes direction.
 */
class AnalyticsRecentChannelsScrollListener : CustomHorizontalScrollView.ScrollListener {

    private var lastDirection = 0

    override fun onScrollChanged(view: CustomHorizontalScrollView, x: Int, y: Int, oldX: Int, oldY: Int) {
        val direction = Integer.signum(x - oldX)
        if (direction == 0 || direction == lastDirection) return
        lastDirection = direction
        val select = AnalyticsManager.getInstance().analyticsSelectController
        if (direction > 0) select.selectActionPlayerLiveTvSwipeLeft() else select.selectActionRecentChannelsSwipeRight()
    }
}
