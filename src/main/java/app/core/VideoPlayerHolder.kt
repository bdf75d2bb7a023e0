/*
 * Holds at most one video player host. attach replaces the host only when the current one is not
 * active, stop halts it, and release stops it and then forgets it.
 */
package app.core

internal class VideoPlayerHolder(
    private val videoPlayerFactory: VideoPlayerFactory
) : Tagged {

    var host: VideoPlayerHost? = null
        private set

    fun attach(videoPlayerHost: VideoPlayerHost) {
        // an active host is not replaced
        if (this.host?.isActive != true) {
            this.host = videoPlayerHost
        }
    }

    fun release() {
        host?.stop()
        host = null
    }

    fun stop() {
        host?.stop()
    }
}
