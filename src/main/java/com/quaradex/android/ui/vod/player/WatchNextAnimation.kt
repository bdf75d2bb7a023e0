package com.quaradex.android.ui.vod.player

import android.view.View
import android.view.ViewGroup

/**
 * The VOD player's move into watch next: the playing video shrinks to the current-episode box
 * while the watch next texts fade in; choosing the next episode grows its artwork over the
 * screen before it plays; leaving watch next puts the video back where it was.
 */
class WatchNextAnimation {

    /** The player's view and the place (size and position) it shrinks into. */
    class AnimatedPlayerView(val view: View, val width: Int, val height: Int, val left: Int, val top: Int)

    private var player: View? = null

    fun showWatchNext(playerView: AnimatedPlayerView, vararg fadeIn: View) {
        val view = playerView.view
        player = view
        view.pivotX = 0f
        view.pivotY = 0f
        if (view.width > 0 && view.height > 0) {
            view.animate()
                .scaleX(playerView.width.toFloat() / view.width)
                .scaleY(playerView.height.toFloat() / view.height)
                .x(playerView.left.toFloat())
                .y(playerView.top.toFloat())
                .setDuration(DURATION_MS)
        }
        fadeIn.forEach {
            it.alpha = 0f
            it.visibility = View.VISIBLE
            it.animate().alpha(1f).setDuration(DURATION_MS)
        }
    }

    fun restorePlayer() {
        player?.animate()?.cancel()
        player?.apply {
            scaleX = 1f
            scaleY = 1f
            translationX = 0f
            translationY = 0f
            x = left.toFloat()
            y = top.toFloat()
        }
        player = null
    }

    /** The artwork grows to fill its parent, the current episode and background fade away, and then [onEnd] runs. */
    fun maximizeArtwork(artwork: View, currentEpisode: View?, background: View?, onEnd: () -> Unit) {
        listOf(currentEpisode, background).forEach { it?.animate()?.alpha(0f)?.setDuration(DURATION_MS) }
        val parent = artwork.parent as? ViewGroup
        if (parent == null || artwork.width == 0 || artwork.height == 0) {
            onEnd()
            return
        }
        artwork.pivotX = 0f
        artwork.pivotY = 0f
        artwork.animate()
            .x(0f).y(0f)
            .scaleX(parent.width.toFloat() / artwork.width)
            .scaleY(parent.height.toFloat() / artwork.height)
            .setDuration(DURATION_MS)
            .withEndAction { onEnd() }
    }

    companion object {
        private const val DURATION_MS = 400L
    }
}
