package com.quaradex.camp.common

import android.view.View
import androidx.annotation.IntRange
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.velbelix.exoplayer.thumbnails.ThumbnailContainer

/**
 * Playback contract. CampPlayerFactory returns ExoCampPlayerV2 for it, and CampPlayerWithAds
 * extends it with ad-break queries.
 */
interface CampPlayer {

    /**
     * Plays the stream with the provided [CampDRM] configuration.
     */
    fun playStream(campStream : CampStream, campDrmConfig: CampDRM?)

    /**
     * Stops playback of the stream.
     */
    fun stopVideo()

    /**
     * Resumes playback previously paused with [pausePlayback].
     */
    fun resumePlayback()

    /**
     * Pauses a currently playing video.
     */
    fun pausePlayback()

    /**
     * Provides information about buffering.
     */
    val isBuffering : Boolean

    /**
     * Returns plain strings and may return null. getAudioTracks returns CampAudioTrack objects and
     * is never null.
     */
    fun getAvailableAudioTracks(): List<String>?

    /**
     * Sets the audio track.
     */
    fun setAudioTrack(audioTrack: CampAudioTrack)

    /**
     * Selects by language string, whereas setAudioTrack takes a CampAudioTrack that also carries
     * role flags.
     */
    fun setSap(language: String)

    /**
     * Vararg, so it may be called with no tags, or with an existing array spread using *.
     */
    fun setSubscribedTags(vararg tagArray: String)

    /**
     * Returns true if the player is currently muted, false otherwise.
     */
    val isMuted: Boolean

    /**
     * Set the player volume. [volume] should be between 0-100
     */
    fun setPlayerVolume(
        @IntRange(from = 0, to = 100)
        volume: Int
    )

    /**
     * Mutes the video.
     */
    fun mute()

    /**
     * Unmutes the video.
     */
    fun unMute()

    /**
     * The current stream.
     */
    val stream : CampStream?

    /**
     * The current position of the video in msec.
     */
    var positionMsec: Long

    /**
     * The duration of the current video stream in msec.
     */
    val durationMsec: Long



    /**
     * Clears any video size constraints applied by [setMaxVideoSizeSD]
     */
    fun clearVideoSizeConstraints()

    /**
     * Limits the video size the player may select to SD.
     */
    fun setMaxVideoSizeSD()

    /**
     * Returns true if the current stream has SAP audio.
     */
    fun currentStreamHasSap(): Boolean

    /**
     * A list of SAP names that are available for the current stream.
     */
    val sapList: List<String>


    /**
     * Returns the stream url string of the current stream.
     */
    val streamUrl: String

    /**
     * Reported in bits per second, unlike the msec-based position and duration.
     */
    fun getBitRateBitsPerSecond(): Long

    fun getPlayRate(): Float

    fun getDroppedFrameCount(): Long

    val playbackStarted: Boolean

    /**
     * Immediately releases the resources held by the player.
     */
    fun release()

    // listeners

    /**
     * The publisher of this player's events.
     */
    val eventPublisher: EventPublisher

    /**
     * Publish an event to this player's subscribers.
     * */
    fun publish(event: Event)

    /**
     * Adds an analytics listener to the underlying player.
     * */
    fun addAnalyticsListener(listener : AnalyticsListener)

    /**
     * Typed Any rather than AnalyticsListener, so the compiler does not check what is passed for
     * removal.
     */
    fun removeAnalyticsListener(playerLogger : Any)

    /**
     * Adds a listener to the player.
     */
    fun addListener(campListener: AbstractCampListener, vararg filter: Event.Type)

    /**
     * Remove a CampListener inherited class object previously added to this player.
     */
    fun removeListener(campListener: AbstractCampListener)

    /**
     *  Remove all listeners to this player.
     */
    fun removeAllListeners()

    fun getAvailableInterval(): CampInterval

    fun getCurrentBufferingDuration(): Long

    /**
     * Nullable, like getSelectedVideoCodec and getSelectedVideoDecoder, so callers must handle
     * null.
     */
    fun getSelectedAudioTrackMimeType(): String?

    fun getSelectedVideoCodec(): String?

    fun resetDRM()

    fun getSelectedVideoDecoder(): String?

    var isCCEnabled: Boolean

    /**
     * Enables/disables the SAP audio tracks.
     */
    @Deprecated("Use setSap() instead")
    var isSapOn: Boolean

    fun getAudioTracks(): List<CampAudioTrack>

    /**
     * Retrieves the View object corresponding to the player.
     *
     *@return An instance of [View] corresponding to the playback engine.
     */
    fun getView(): View

    /**
     * Retrieves thumbnailData.
     *
     * @return An instance of [ThumbnailContainer], or null.
     */
    fun getThumbnails(): ThumbnailContainer?

    /**
     * Returns the player's name.
     */
    fun getPlayerName(): String
    fun isVideoPaused(): Boolean

    fun isVideoPlaying(): Boolean
}
