/*
 * Forwards touch events to a fling detector only while swipe-left listening is on, and relays
 * swipe, horizontal scroll and touch-end callbacks to the listeners given to setListener. When
 * listening turns off, the next touch rebuilds the detector once so a half-tracked gesture is
 * dropped. clear removes the listeners and the detector.
 */
package com.quaradex.android.ui.viewmodel

import android.content.Context
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import com.velbelix.logging.Tagger
import com.quaradex.android.ui.liveguide.recentchannels.FlingLeftListener

class DispatchTouchEventViewModel(val context: Context) : Clearable {

    /**
     * The setter keeps the prior value so onTouchEvent can notice a change from listening to not
     * listening.
     */
    var shouldListenForSwipeLeft: Boolean = false
        set(value) {
            previousShouldListenForSwipeLeft = field
            field = value
        }

    private var gestureDetector: GestureDetectorCompat? =
        GestureDetectorCompat(context, FlingLeftListener(this))

    private var onSwipeLeft: (() -> Unit)? = null
    private var onScrollX: ((xPixels: Float) -> Unit)? = null
    private var onScrollEnded: (() -> Unit)? = null
    private var previousShouldListenForSwipeLeft: Boolean = false

    private fun resetGestureDetector() {
        gestureDetector = GestureDetectorCompat(context, FlingLeftListener(this))
        previousShouldListenForSwipeLeft = false
    }

    private fun sendToGestureDetector(ev: MotionEvent) {
        gestureDetector?.onTouchEvent(ev)

        // Up or cancel ends the scroll whether or not the detector saw a fling, so listeners can
        // settle the horizontal offset.
        if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
            onScrollEnded?.invoke()
        }
    }

    /**
     * For example, after listening changes from true to false, the first touch resets the detector
     * and clears the prior flag, so later touches are ignored.
     */
    fun onTouchEvent(ev: MotionEvent) {
        when {
            shouldListenForSwipeLeft ->
                sendToGestureDetector(ev)
            previousShouldListenForSwipeLeft ->
                resetGestureDetector()
        }
    }

    /**
     * Called back by the fling listener; nothing happens before setListener or after clear.
     */
    fun scrollX(xPixels: Float) {
        onScrollX?.invoke(xPixels)
    }

    fun swipeLeft() {
        onSwipeLeft?.invoke()
    }

    override fun clear() {
        onSwipeLeft = null
        onScrollX = null
        onScrollEnded = null
        gestureDetector = null
    }

    fun setListener(
        onSwipeLeft: () -> Unit,
        onScrollX: (xPixels: Float) -> Unit,
        onScrollEnded: () -> Unit
    ) {
        this.onSwipeLeft = onSwipeLeft
        this.onScrollX = onScrollX
        this.onScrollEnded = onScrollEnded
    }

    companion object : Tagger("DispatchTouchEventViewModel")
}
