/*
 * Builds a VideoPlayerImpl for a playlist and its renditions and loads it into the holder's
 * current host. The callback then receives either the new player or the load error. If no host is
 * attached, it fails at once and builds no player.
 */
package app.core

internal class PlaylistLoadAction(
    private val owner: VideoPlayerHolder,
    private val callback: (Result<VideoPlayerImpl>) -> Unit,
    private val playlist: String,
    private val renditions: List<Rendition>,
    private val autoPlay: Boolean,
) {
    operator fun invoke() {
        val host = owner.host
        if (host == null) {
            callback(Result.Failure(ResponseError("No host", null)))
            return
        }

        val player = VideoPlayerImpl(
            playlist = playlist,
            renditionList = renditions,
            ticker = TickScheduler(MainThreadScheduler()),
            exceptionMixin = StatsCollector(),
        )
        host.load(player, autoPlay) { result ->
            when (result) {
                is Result.Success -> callback(Result.Success(player))
                is Result.Failure -> callback(Result.Failure(result.error))
            }
        }
    }
}
