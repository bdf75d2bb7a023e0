package com.quaradex.android.ui.guide

/**
 * With TalkBack on, a fling over the guide turns one page: a screenful of channel rows up or down
 * (direction -1 or 1), or the visible span of time back or forward.
 */
class SubscriptionGuideAccessibilityPaginator(private val guideView: SubscriptionGridGuideView) {

    fun movePageVertically(direction: Float) {
        val top = guideView.topVisibleRowIndex
        val rowsPerPage = maxOf(1, guideView.bottomVisibleRowIndex - top + 1)
        guideView.scrollToChannelRow(top + (direction * rowsPerPage).toInt())
    }

    fun movePageHorizontally(direction: Float) {
        val earliest = guideView.earliestVisibleTimeUtcSec.toLong()
        val span = guideView.latestVisibleTimeUtcSec - earliest
        guideView.goToTime(earliest + (direction * span).toLong())
    }
}
