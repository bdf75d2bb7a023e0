package com.dranenor.speedtest.videosdk.core

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import android.widget.FrameLayout
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem

/**
 * The view the host app gives the video test: it shows the test's player on a surface and keeps
 * the visibility and size it had at its last layout.
 */
class VideoTestView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val surface = SurfaceView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    private var player: ExoPlayer? = null
    var layoutVisible = false
        private set
    var layoutWidth = 0
        private set
    var layoutHeight = 0
        private set

    /** The player, null before the first load and after release. */
    fun a(): ExoPlayer? = player

    /** Loads [url] on the player (built on first use) and plays it. */
    fun a(url: String) {
        val p = player ?: ExoPlayer.Builder(context).build().also {
            it.setVideoSurfaceView(surface)
            player = it
        }
        p.setMediaItem(MediaItem.fromUri(url))
        p.prepare()
        p.play()
    }

    /** The height of the video playing, 0 before its size is known. */
    fun b(): Int = player?.videoSize?.height ?: 0

    /** The width of the video playing, 0 before its size is known. */
    fun c(): Int = player?.videoSize?.width ?: 0

    /** Releases the player. */
    fun d() {
        player?.release()
        player = null
    }

    /** Stops playback; the player reports the end to its listeners. */
    fun e() {
        player?.stop()
    }

    companion object {
        @JvmStatic
        fun setLayoutVisible(view: VideoTestView, visible: Boolean) {
            view.layoutVisible = visible
        }

        @JvmStatic
        fun setLayoutWidth(view: VideoTestView, width: Int) {
            view.layoutWidth = width
        }

        @JvmStatic
        fun setLayoutHeight(view: VideoTestView, height: Int) {
            view.layoutHeight = height
        }
    }
}
