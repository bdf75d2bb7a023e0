package com.dranenor.speedtest.videosdk.core

import app.core.PausableTimer

/**
 * Waits for the video test's view to be laid out visible and with a size. VideoTestLayoutListener
 * asks it on each layout pass; once it is ready the timer bounding the wait is released, the
 * callback runs and the wait is finished, dropping both.
 */
internal class VideoTestLayoutOwner(
    private val view: VideoTestView,
    private var timer: PausableTimer?,
    private var callback: (() -> Unit)?
) {
    fun isReady(): Boolean = view.layoutVisible && view.layoutWidth > 0 && view.layoutHeight > 0

    companion object {
        @JvmStatic
        fun getTimer(owner: VideoTestLayoutOwner): PausableTimer? = owner.timer

        @JvmStatic
        fun getCallback(owner: VideoTestLayoutOwner): (() -> Unit)? = owner.callback

        @JvmStatic
        fun finishLayout(owner: VideoTestLayoutOwner) {
            owner.timer = null
            owner.callback = null
        }
    }
}
