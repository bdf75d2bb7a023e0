package com.quaradex.android.ui.livetv

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * Scrolls the live TV tab's horizontal scroller (the video beside the recent channels) smoothly
 * back to its start, where the video is.
 */
class LiveTvScrollBackToVideoAnimation {
    fun start(activity: Activity?) {
        activity?.window?.decorView?.let { find(it) }?.smoothScrollTo(0, 0)
    }

    private fun find(view: View): CustomHorizontalScrollView? = when (view) {
        is CustomHorizontalScrollView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
}
