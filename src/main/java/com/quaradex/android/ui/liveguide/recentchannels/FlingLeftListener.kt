package com.quaradex.android.ui.liveguide.recentchannels

import android.view.GestureDetector
import android.view.MotionEvent
import com.quaradex.android.ui.viewmodel.DispatchTouchEventViewModel
import kotlin.math.abs

/**
 * Turns touches into the recent-channels gestures: a horizontal drag reports how far the finger
 * has moved from where it went down, and a fling that is more to the left than up or down is a
 * swipe left.
 */
class FlingLeftListener(private val viewModel: DispatchTouchEventViewModel) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean = true

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        val down = e1 ?: return false
        viewModel.scrollX(e2.x - down.x)
        return true
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (velocityX >= 0 || abs(velocityX) <= abs(velocityY)) return false
        viewModel.swipeLeft()
        return true
    }
}
