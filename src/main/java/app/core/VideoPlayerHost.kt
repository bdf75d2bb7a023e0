package app.core

import com.dranenor.speedtest.videosdk.core.VideoTestView
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

/**
 * Plays the stages of a suite on the host app's view and hands the player's state changes to the
 * suite as player events. Active from a play until stop or the end of playback.
 */
class VideoPlayerHost(private val testView: VideoTestView) {
    var isActive: Boolean = false
        private set
    private var suite: VideoSuite? = null
    private var started = false
    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            val s = suite ?: return
            when (playbackState) {
                Player.STATE_BUFFERING -> s.onPlayerEvent(if (started) StallingEvent else PreplayBufferEvent)
                Player.STATE_READY -> if (!started) {
                    started = true
                    s.onPlayerEvent(PlayerReadyEvent)
                    s.onPlayerEvent(FirstFrameEvent)
                } else {
                    s.onPlayerEvent(ResumeEvent)
                }
                Player.STATE_ENDED -> s.onPlayerEvent(CompleteEvent)
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            suite?.onPlayerFailure(DetailedError(null, error.message ?: error.errorCodeName, null))
        }
    }

    /** Plays [url] for [suite]; the suite gets the player's events until stop. */
    fun play(url: String, suite: VideoSuite) {
        this.suite = suite
        started = false
        isActive = true
        testView.a(url)
        testView.a()?.let {
            it.removeListener(playerListener)
            it.addListener(playerListener)
        }
    }

    fun videoWidth(): Int = testView.b()

    fun videoHeight(): Int = testView.c()

    fun stop() {
        suite = null
        isActive = false
        testView.a()?.removeListener(playerListener)
        testView.e()
    }
}
