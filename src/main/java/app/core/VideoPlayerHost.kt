package app.core

import com.dranenor.speedtest.videosdk.core.VideoTestView

/**
 * Hosts the video players of a test on the host app's view, one at a time. Active while it holds
 * a player.
 */
class VideoPlayerHost(private val testView: VideoTestView) {
    private var player: VideoPlayerImpl? = null

    val isActive: Boolean
        get() = player != null

    /** Puts [player] on the view in place of the one before it and plays it when [autoPlay]. */
    internal fun load(player: VideoPlayerImpl, autoPlay: Boolean, callback: (Result<Unit>) -> Unit) {
        stop()
        this.player = player
        player.attach(testView)
        if (autoPlay) player.play()
        callback(Result.Success(Unit))
    }

    /**
     * Holds the player to [rendition]'s size (a fixed stage), or else, when [limitToView], to the
     * view's size; otherwise the player picks any size.
     */
    internal fun constrain(rendition: Rendition?, limitToView: Boolean) {
        val exoPlayer = testView.a() ?: return
        val parameters = exoPlayer.trackSelectionParameters.buildUpon().clearVideoSizeConstraints()
        if (rendition != null) {
            parameters.setMinVideoSize(rendition.resolution.width, rendition.resolution.height)
                .setMaxVideoSize(rendition.resolution.width, rendition.resolution.height)
        } else if (limitToView && testView.width > 0 && testView.height > 0) {
            parameters.setMaxVideoSize(testView.width, testView.height)
        }
        exoPlayer.trackSelectionParameters = parameters.build()
    }

    fun videoWidth(): Int = testView.c()

    fun videoHeight(): Int = testView.b()

    fun stop() {
        player?.let {
            it.listener = null
            it.stop()
            it.release()
        }
        player = null
    }
}
