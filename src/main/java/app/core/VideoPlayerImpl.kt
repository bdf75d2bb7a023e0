/*
 * Runs one video playback and turns player callbacks into events for the ReportScheduler listener.
 * play loads the playlist on the attached view and registers the nested listeners. PlayerListener
 * routes buffering, ready, ended and error states into the private handlers, which move state
 * through Loading and Playing to Idle or Stopped. The ticker starts at construction and is
 * scheduled on each ready state while Playing. reportPlayerState ends a run once, sending
 * PlaybackError or PlaybackEnded.
 */
package app.core

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.dranenor.speedtest.videosdk.core.VideoTestView
import kotlinx.serialization.json.Json

internal class VideoPlayerImpl(
    private val playlist: String,
    renditionList: List<Rendition>,
    private val ticker: TickScheduler,
    private val exceptionMixin: StatsCollector

): Playlist {
    private var videoView: VideoTestView? = null
    /**
     * Set on error and cleared by play. Its presence decides between PlaybackError and
     * PlaybackEnded.
     */
    var playbackException: ExoPlaybackException? = null
    /**
     * True from play until the first ready state while Loading, so the first-frame event is sent
     * once per play.
     */
    private var isFirstFrame = false
    /**
     * Set by buffering in an active state, so the next ready state while Playing sends
     * PlaybackReady.
     */
    private var stalled = false
    private val analyticsListener =  AnalyticsListener(this)
    private val playerListener = PlayerListener(this)
    var listener: ReportScheduler? = null
    /**
     * Loading on play, Playing on the first ready state, Stopped by stop and Idle by
     * reportPlayerState.
     */
    private var state: PlayerState = Idle
    private val renditions = RenditionSelector(renditionList)
    private val logger = FileLogger("VideoPlayerImpl.kt")

    /**
     * The ticker starts at construction. reportPlayerState() and release() stop it.
     */
    init {
        ticker.start(TickAction(this))
    }

    /** The view the player plays on; its player reports to this one from the next play. */
    fun attach(view: VideoTestView) {
        videoView = view
    }

    /**
     * Stops the ticker and removes the listeners that play added before dropping the view.
     */
    fun release() {
        ticker.stop()
        videoView?.a()?.removeListener(playerListener)
        videoView?.a()?.removeAnalyticsListener(analyticsListener)
        videoView?.d()
        videoView = null
    }

    override fun play() {
        // Resets the per-run flags, so a new run sends its own first-frame event and not the
        // previous run's error.
        isFirstFrame = true
        playbackException = null
        state = Loading
        videoView?.a(playlist)
        videoView?.a()?.addListener(playerListener)
        videoView?.a()?.addAnalyticsListener(analyticsListener)
    }

    fun stop() {
        // Repeated calls after Stopped or Idle send nothing. Even after reportPlayerState sets
        // Idle, state ends as Stopped.
        if (PlayerStates.isStopped(state)) return

        if (videoView?.a()?.isPlaying == true) {
            videoView?.e()
        } else {
            // if the player are not playing, then the player either has error or end.
            reportPlayerState()
        }
        state = Stopped
        logger.debug("VideoPlayer: stop()")
    }

    private fun reportPlayerState(){
        // The Idle check makes later calls, such as an error followed by ended, send nothing, so
        // each run gets exactly one final event.
        if (state == Idle) return
        state = Idle
        ticker.stop()
        logger.debug("VideoPlayer: onIdle")

        playbackException?.let {ex ->
            var message: String
            var exception: Exception

            if (ex.message != null) {
                message = ex.type.let {
                    val typeName = when (it) {
                        ExoPlaybackException.TYPE_SOURCE -> "Source"
                        ExoPlaybackException.TYPE_RENDERER -> "Renderer"
                        ExoPlaybackException.TYPE_UNEXPECTED -> "Unexpected"
                        else -> "Remote"
                    }
                    "ExoPlaybackException type = $typeName ; message = ${ex.message}"
                }
            } else {
                message = "No message in ExoPlaybackException: $ex"
            }
            // The cause is the exception for that type. Any other type gets a plain Exception
            // carrying the message.
            exception = ex.type.let {
                when (it) {
                    ExoPlaybackException.TYPE_SOURCE -> ex.sourceException
                    ExoPlaybackException.TYPE_RENDERER -> ex.rendererException
                    ExoPlaybackException.TYPE_UNEXPECTED -> ex.unexpectedException
                    else -> java.lang.Exception(ex.message)
                }
            }

            val errorReport = PlaybackExceptionReport(
                className = ExoPlaybackException::class.java.name,
                type = ex.type,
                rendererName = ex.rendererName,
                stackContents = ex.stackTraceToString(),
                stackTrace = ex.toString()
            )

            // The details hold two JSON reports, the outer exception first and then its cause.
            val list: MutableList<String> = mutableListOf()

            list.add(Json.encodeToString(
                ExoPlaybackExceptionReportSerializer,
                errorReport
            ))

            val causeReport = PlaybackExceptionReport(
                className = exception.javaClass.name,
                type = null,
                rendererName = null,
                stackContents = exception.stackTraceToString(),
                stackTrace = exception.toString()
            )

            list.add(Json.encodeToString(
                ExoPlaybackExceptionReportSerializer,
                causeReport
            ))

            // A renderer error whose cause is a decoder initialization exception becomes
            // ErrorWithDetails without JSON details. Every other error becomes DetailedError with
            // both reports.
            val use20Compatibility = (ex.type == ExoPlaybackException.TYPE_RENDERER && ex.rendererException is MediaCodecRenderer.DecoderInitializationException)

            val videoTestException: BaseException = if (use20Compatibility) {
                ErrorWithDetails(message, null)
            } else {
                DetailedError(
                    details = list,
                    message = message,
                    map = null
                )
            }

            listener?.onEvent(PlaybackError(videoTestException))
        } ?:run {
            listener?.onEvent(PlaybackEnded())
        }
    }

    private fun onBuffering() {
        // Buffering counts only while Loading or Playing, and the event tells whether it came
        // before or after the first frame.
        if (PlayerStates.isActive(state)) {
            logger.debug("VideoPlayer: onBuffer (stalled)")
            stalled = true
            when (state){
                Playing -> listener?.onEvent(
                    // Means after the video had started to play
                    BufferingWhilePlaying
                )
                Loading -> listener?.onEvent(
                    //- Means while the video are loading
                    BufferingWhileLoading
                )
                else -> return
            }
        }
    }

    private fun onPlaybackEnded() {
        reportPlayerState()
    }

    private fun onPlaybackReady() {
        // The first ready state after play moves Loading to Playing and sends two values read from
        // the view, each 0 when there is no view.
        if (isFirstFrame && state == Loading){
            state = Playing
            logger.debug("VideoPlayer: onFirstFrame")
            listener?.onEvent(
                PlayerFirstFrameEvent(
                    videoView?.b() ?: 0,
                    videoView?.c() ?: 0
                )
            )
            isFirstFrame = false
        }

        // Every ready state while Playing schedules the ticker, and a preceding stall sends
        // PlaybackReady once.
        if (state == Playing) {
            logger.debug("VideoPlayer: onPlaybackStateChanged (ready)")
            if (stalled) {
                listener?.onEvent(PlaybackReady)
            }
            stalled = false
            ticker.schedule()
        }
    }

    /**
     * Each tick sends the position divided by 1000 as progress, or 0 when there is no view.
     */
    class TickAction(private val player: VideoPlayerImpl): () -> Unit {
        override fun invoke() {
            val currentPosition = player.videoView?.a()?.currentPosition

            player.listener?.onEvent(
                VideoTestProgress(
                    progress = currentPosition?.run {
                        (this / 1000).toFloat()
                    } ?: 0f
                )
            )
        }

    }

    class AnalyticsListener(private val videoPlayer: VideoPlayerImpl): com.google.android.exoplayer2.analytics.AnalyticsListener {
        override fun onDroppedVideoFrames(
            eventTime: com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime,
            droppedFrames: Int,
            elapsedMs: Long
        ) {
            // Drops are reported only while Playing.
            if (videoPlayer.state == Playing) {
                videoPlayer.listener?.onEvent(
                    VideoFrameDropped
                )
            }
        }

    }

    class PlayerListener(private val videoPlayer: VideoPlayerImpl):
        com.google.android.exoplayer2.Player.Listener{

        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_BUFFERING -> videoPlayer.onBuffering()
                Player.STATE_READY -> videoPlayer.onPlaybackReady()
                Player.STATE_ENDED -> videoPlayer.onPlaybackEnded()
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            // The error is stored first, so reportPlayerState sends PlaybackError instead of
            // PlaybackEnded.
            videoPlayer.playbackException = error as ExoPlaybackException
            videoPlayer.reportPlayerState()
        }

    }
}
