package com.velbelix.exoplayer

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.SurfaceView
import android.view.View
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.emsg.EventMessage
import com.google.android.exoplayer2.metadata.id3.PrivFrame
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoSize
import com.quaradex.android.util.TwcLog
import com.quaradex.camp.common.AbstractCampListener
import com.quaradex.camp.common.CampAudioTrack
import com.quaradex.camp.common.CampDRM
import com.quaradex.camp.common.CampInterval
import com.quaradex.camp.common.CampLicenseConfiguration
import com.quaradex.camp.common.CampPlayerException
import com.quaradex.camp.common.CampPlayerWithAds
import com.quaradex.camp.common.CampStream
import com.quaradex.camp.common.Event
import com.quaradex.camp.common.EventPublisher
import com.quaradex.camp.common.ExoPlayerConfiguration
import com.quaradex.camp.common.FrameDropOperation
import com.quaradex.camp.common.LOG_TAG
import com.quaradex.camp.common.ads2.CampAdBreak
import com.quaradex.camp.common.find
import com.quaradex.camp.common.dai.VastDAIController
import com.quaradex.camp.common.dai.XMLSerializer
import com.velbelix.exoplayer.thumbnails.SpriteSheetMetaData
import com.velbelix.exoplayer.thumbnails.Thumbnail
import com.velbelix.exoplayer.thumbnails.ThumbnailContainer
import java.io.IOException

/**
 * The CampPlayer on ExoPlayer 2. DASH streams (.mpd) are read through [ExoCampManifestParser],
 * other urls as progressive media. ExoPlayer's callbacks become camp [Event]s, published on the
 * main thread to the listeners added for their type.
 */
class ExoCampPlayerV2(
    private val context: Context,
    val playerConfiguration: ExoPlayerConfiguration
) : CampPlayerWithAds {

    val log = TwcLog.Logger(LOG_TAG)
    val mHandler = Handler(Looper.getMainLooper())
    private val eventRegistry = Event.EventRegistry()
    override val eventPublisher: EventPublisher
        get() = eventRegistry

    val drmOperations = PlayerDrmOperations(this)
    var drmConfig: CampDRM? = null
        private set
    private var drmInitialized = false

    override var stream: CampStream? = null
        private set
    lateinit var currentMediaSource: DashMediaSource
    @Volatile
    var lastLoadedManifestUri: Uri? = null
    @Volatile
    var containsThumbnails = false
    @Volatile
    var spriteSheetMetaData: SpriteSheetMetaData? = null

    private val trackSelector = DefaultTrackSelector(context)
    private val exoPlayer: ExoPlayer = ExoPlayer.Builder(context).setTrackSelector(trackSelector).build()
    private val videoView = SurfaceView(context)

    override var playbackStarted = false
        private set
    private var videoOpened = false
    private var bufferingStartMs = C.TIME_UNSET
    private var seekStartMs = C.TIME_UNSET
    private var droppedFrames = 0L
    private var videoDecoderName: String? = null
    private val frameDropState = FrameDropAlgorithmState()
    private var lastReportedPositionMsec = 0L

    private val positionUpdater = object : Runnable {
        override fun run() {
            val position = positionMsec
            publish(Event.EventPositionChanged(position))
            reportAdEvents(position)
            mHandler.postDelayed(this, POSITION_UPDATE_INTERVAL_MS)
        }
    }

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_BUFFERING -> if (videoOpened && bufferingStartMs == C.TIME_UNSET) {
                    bufferingStartMs = SystemClock.elapsedRealtime()
                    publish(Event.EventBuffering(positionMsec, AbstractCampListener.BufferingEventType.BUFFERING_START, 0, seekStartMs != C.TIME_UNSET))
                }
                Player.STATE_READY -> {
                    if (!videoOpened) {
                        videoOpened = true
                        publish(Event.EventVideoOpened(positionMsec, durationMsec))
                    }
                    if (bufferingStartMs != C.TIME_UNSET) {
                        publish(Event.EventBuffering(positionMsec, AbstractCampListener.BufferingEventType.BUFFERING_END,
                                SystemClock.elapsedRealtime() - bufferingStartMs, seekStartMs != C.TIME_UNSET))
                        bufferingStartMs = C.TIME_UNSET
                    }
                    completeSeek()
                }
                Player.STATE_ENDED -> {
                    stopPositionUpdates()
                    publish(Event.EventEndOfContent(positionMsec))
                }
                else -> {}
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                if (!playbackStarted) {
                    playbackStarted = true
                    publish(Event.EventVideoStarted(positionMsec))
                }
                startPositionUpdates()
            } else {
                stopPositionUpdates()
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            stopPositionUpdates()
            val exception = CampPlayerException(error.message ?: error.errorCodeName, error)
                    .setNativeErrorName(error.errorCodeName)
                    .setErrorCode(error.errorCode.toString())
            error.find(HttpDataSource.InvalidResponseCodeException::class.java)?.let {
                exception.setErrorExtras(mapOf(KEYNAME_RESPONSE_CODE to it.responseCode,
                        KEYNAME_RESPONSE_BODY to String(it.responseBody)))
            }
            // A decoder that fails to start gets its own event, so the app can fall back to L3.
            publish(if (error.errorCode == PlaybackException.ERROR_CODE_DECODER_INIT_FAILED) Event.EventHardwareDecoderInitFailed(exception)
                    else Event.EventPlayerError(positionMsec, exception))
        }

        override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
            if (reason == Player.DISCONTINUITY_REASON_SEEK && exoPlayer.playbackState == Player.STATE_READY) completeSeek()
        }

        override fun onTracksChanged(tracks: Tracks) {
            publish(Event.EventOnTracksInfoChanged(tracks))
            // A stream whose tracks hold audio but no video that can be played is reported once
            // the tracks are known.
            if (tracks.containsType(C.TRACK_TYPE_AUDIO) && !tracks.isTypeSupported(C.TRACK_TYPE_VIDEO)) {
                publishNonFatalError(CampPlayerException(NoPlayableVideoException()))
            }
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            if (videoSize.width > 0 && videoSize.height > 0) {
                publish(Event.EventVideoSizeChanged(positionMsec, videoSize.width * videoSize.pixelWidthHeightRatio, videoSize.height.toFloat()))
            }
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
            publish(Event.EventPlayRateChanged(positionMsec, playbackParameters.speed))
        }

        override fun onMetadata(metadata: Metadata) {
            for (i in 0 until metadata.length()) {
                val event = when (val entry = metadata[i]) {
                    is EventMessage -> Event.EventTimedMetaData(entry.schemeIdUri, entry.messageData, entry.durationMs)
                    is PrivFrame -> Event.EventTimedMetaData(entry.owner, entry.privateData, 0)
                    else -> null
                }
                // With subscribed tags, only the metadata whose scheme holds one of them is passed on.
                if (event != null && (subscribedTags.isEmpty() || subscribedTags.any { event.schemeIdUri.contains(it) })) publish(event)
            }
        }
    }

    private val analyticsListener = object : AnalyticsListener {
        override fun onLoadCompleted(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
            publish(Event.EventLoadCompleted(positionMsec, exoPlayer.totalBufferedDuration, loadEventInfo.uri.toString(), loadEventInfo.loadDurationMs))
        }

        override fun onLoadError(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) {
            val body = (error as? HttpDataSource.InvalidResponseCodeException)?.responseBody?.let { String(it) }
            publish(Event.EventPlayerLoadError(error.message ?: error.toString(), loadEventInfo.uri, loadEventInfo.responseHeaders.toString(),
                    body, loadEventInfo.bytesLoaded, loadEventInfo.loadDurationMs, exoPlayer.totalBufferedDuration, wasCanceled))
        }

        override fun onBandwidthEstimate(eventTime: AnalyticsListener.EventTime, totalLoadTimeMs: Int, totalBytesLoaded: Long, bitrateEstimate: Long) {
            publish(Event.EventBandwidthMeterUpdate(totalLoadTimeMs, totalBytesLoaded, bitrateEstimate))
        }

        override fun onDroppedVideoFrames(eventTime: AnalyticsListener.EventTime, droppedFrames: Int, elapsedMs: Long) {
            this@ExoCampPlayerV2.droppedFrames += droppedFrames
            frameDropState.frameDropOccurrences++
            publish(Event.EventFrameDrops(exoPlayer.videoFormat?.bitrate ?: Format.NO_VALUE, droppedFrames, elapsedMs, frameDropState.copy()))
            takeFrameDropStep()
        }

        override fun onVideoInputFormatChanged(eventTime: AnalyticsListener.EventTime, format: Format, decoderReuseEvaluation: com.google.android.exoplayer2.decoder.DecoderReuseEvaluation?) {
            publish(Event.EventBitRateChange(positionMsec, format.bitrate.toLong(), format.frameRate, format.width, format.height))
        }

        override fun onVideoDecoderInitialized(eventTime: AnalyticsListener.EventTime, decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long) {
            videoDecoderName = decoderName
            publish(Event.VideoDecoderInitialized(decoderName))
        }

        override fun onVideoCodecError(eventTime: AnalyticsListener.EventTime, videoCodecError: Exception) {
            publishNonFatalError(CampPlayerException(VideoCodecError(videoCodecError.toString())))
        }

        override fun onDrmSessionManagerError(eventTime: AnalyticsListener.EventTime, error: Exception) {
            publish(Event.EventDrmSessionManagerError(CampPlayerException(error.message ?: "", error).setData(error.message)))
        }
    }

    init {
        exoPlayer.setVideoSurfaceView(videoView)
        exoPlayer.addListener(playerListener)
        exoPlayer.addAnalyticsListener(analyticsListener)
    }

    override fun playStream(campStream: CampStream, campDrmConfig: CampDRM?) {
        shutdownDrm()
        stream = campStream
        drmConfig = campDrmConfig
        XMLSerializer.player = this
        VastDAIController.reset()
        containsThumbnails = false
        spriteSheetMetaData = null
        playbackStarted = false
        videoOpened = false
        bufferingStartMs = C.TIME_UNSET
        seekStartMs = C.TIME_UNSET
        lastReportedPositionMsec = campStream.initialPositionMsec ?: 0
        frameDropState.resetCounters()
        frameDropState.resetOperationsRemaining(playerConfiguration.frameDropOperations)
        publish(Event.EventVideoInitializing())

        // Without a DRM configuration the stream plays clear: no licence url, so no session manager.
        val drm = campDrmConfig ?: CampDRM(CampLicenseConfiguration(null, null, drmToken = null))
        videoView.setSecure(drm.secureSurface)
        drmOperations.initialize(drm, context, exoPlayer.playbackLooper) {
            log.d("drm initialized, security level ${drmOperations.getCurrentSecurityLevel()}")
        }
        drmInitialized = true
        val drmSessionManager = if (campDrmConfig?.licenseConfig?.licenseUrl != null) drmOperations.playbackDrmSessionManager else DrmSessionManager.DRM_UNSUPPORTED
        val mediaItem = MediaItem.fromUri(campStream.url)
        val dataSourceFactory = DefaultDataSource.Factory(context)
        val mediaSource: MediaSource = if (Util.inferContentType(Uri.parse(campStream.url)) == C.CONTENT_TYPE_DASH) {
            DashMediaSource.Factory(dataSourceFactory)
                    .setManifestParser(ExoCampManifestParser(this))
                    .setDrmSessionManagerProvider { drmSessionManager }
                    .createMediaSource(mediaItem)
                    .also { currentMediaSource = it }
        } else {
            ProgressiveMediaSource.Factory(dataSourceFactory)
                    .setDrmSessionManagerProvider { drmSessionManager }
                    .createMediaSource(mediaItem)
        }
        exoPlayer.setMediaSource(mediaSource)
        campStream.initialPositionMsec?.let { exoPlayer.seekTo(it) }
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }

    override fun stopVideo() {
        stopPositionUpdates()
        val position = positionMsec
        exoPlayer.stop()
        shutdownDrm()
        publish(Event.EventVideoStopped(position))
    }

    override fun resumePlayback() {
        exoPlayer.playWhenReady = true
    }

    override fun pausePlayback() {
        exoPlayer.playWhenReady = false
    }

    override val isBuffering: Boolean
        get() = exoPlayer.playbackState == Player.STATE_BUFFERING

    override fun getAvailableAudioTracks(): List<String>? = audioFormats().mapNotNull { it.language }.distinct()

    override fun setAudioTrack(audioTrack: CampAudioTrack) {
        trackSelector.parameters = trackSelector.buildUponParameters()
                .setPreferredAudioLanguage(audioTrack.language)
                .setPreferredAudioRoleFlags(audioTrack.roleFlags)
                .build()
    }

    override fun setSap(language: String) {
        trackSelector.parameters = trackSelector.buildUponParameters().setPreferredAudioLanguage(language).build()
    }

    private var subscribedTags: Array<out String> = emptyArray()

    override fun setSubscribedTags(vararg tagArray: String) {
        subscribedTags = tagArray
    }

    override val isMuted: Boolean
        get() = exoPlayer.volume == 0f

    override fun setPlayerVolume(volume: Int) {
        exoPlayer.volume = volume.coerceIn(0, 100) / 100f
    }

    private var volumeBeforeMute = 1f

    override fun mute() {
        if (!isMuted) volumeBeforeMute = exoPlayer.volume
        exoPlayer.volume = 0f
    }

    override fun unMute() {
        exoPlayer.volume = volumeBeforeMute
    }

    override var positionMsec: Long
        get() = exoPlayer.currentPosition
        set(value) {
            publish(Event.EventSeekStarted(exoPlayer.currentPosition, value))
            seekStartMs = SystemClock.elapsedRealtime()
            lastReportedPositionMsec = value
            exoPlayer.seekTo(value)
        }

    override val durationMsec: Long
        get() = exoPlayer.duration.let { if (it == C.TIME_UNSET) 0 else it }

    override fun clearVideoSizeConstraints() {
        trackSelector.parameters = trackSelector.buildUponParameters().clearVideoSizeConstraints().build()
    }

    override fun setMaxVideoSizeSD() {
        trackSelector.parameters = trackSelector.buildUponParameters().setMaxVideoSizeSd().build()
    }

    override fun currentStreamHasSap(): Boolean = sapList.size > 1

    override val sapList: List<String>
        get() = getAvailableAudioTracks().orEmpty()

    override val streamUrl: String
        get() = stream?.url.orEmpty()

    override fun getBitRateBitsPerSecond(): Long = (exoPlayer.videoFormat?.bitrate ?: 0).coerceAtLeast(0).toLong()

    override fun getPlayRate(): Float = exoPlayer.playbackParameters.speed

    override fun getDroppedFrameCount(): Long = droppedFrames

    override fun release() {
        stopPositionUpdates()
        shutdownDrm()
        if (XMLSerializer.player === this) XMLSerializer.player = null
        exoPlayer.release()
        removeAllListeners()
    }

    override fun publish(event: Event) {
        if (Looper.myLooper() == mHandler.looper) eventRegistry.publish(event) else mHandler.post { eventRegistry.publish(event) }
    }

    fun publishNonFatalError(exception: CampPlayerException) {
        mHandler.post { publish(Event.EventNonFatalPlayerError(positionMsec, exception)) }
    }

    /** A manifest that the DAI model could not read: [url] without its query, [fullUrl] as loaded. */
    fun publishNonFatalError(error: Throwable, url: String, fullUrl: String) {
        publishNonFatalError(CampPlayerException(error.message ?: error.toString(), error).setData(url)
                .setErrorExtras(mapOf(KEYNAME_URL to fullUrl)))
    }

    override fun addAnalyticsListener(listener: AnalyticsListener) {
        exoPlayer.addAnalyticsListener(listener)
    }

    override fun removeAnalyticsListener(playerLogger: Any) {
        if (playerLogger is AnalyticsListener) exoPlayer.removeAnalyticsListener(playerLogger)
    }

    override fun addListener(campListener: AbstractCampListener, vararg filter: Event.Type) {
        eventRegistry.add(campListener, arrayOf(*filter))
    }

    override fun removeListener(campListener: AbstractCampListener) {
        eventRegistry.remove(campListener)
    }

    override fun removeAllListeners() {
        eventRegistry.removeAll()
    }

    override fun getAvailableInterval(): CampInterval = CampInterval(0, durationMsec)

    override fun getCurrentBufferingDuration(): Long =
        if (bufferingStartMs == C.TIME_UNSET) 0 else SystemClock.elapsedRealtime() - bufferingStartMs

    override fun getSelectedAudioTrackMimeType(): String? = exoPlayer.audioFormat?.sampleMimeType

    override fun getSelectedVideoCodec(): String? = exoPlayer.videoFormat?.codecs

    override fun resetDRM() {
        if (drmInitialized) drmOperations.releaseCurrentLicense()
    }

    override fun getSelectedVideoDecoder(): String? = videoDecoderName

    override var isCCEnabled: Boolean
        get() = !trackSelector.parameters.disabledTrackTypes.contains(C.TRACK_TYPE_TEXT)
        set(value) {
            trackSelector.parameters = trackSelector.buildUponParameters().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !value).build()
        }

    @Deprecated("Use setSap() instead")
    override var isSapOn: Boolean
        get() = sapList.size > 1 && exoPlayer.audioFormat?.language == sapList[1]
        set(value) {
            val languages = sapList
            if (languages.size > 1) setSap(if (value) languages[1] else languages[0])
        }

    override fun getAudioTracks(): List<CampAudioTrack> =
        audioFormats().filter { it.language != null }.map { CampAudioTrack(it.language!!, it.roleFlags) }.distinct()

    override fun getView(): View = videoView

    /**
     * The sprite sheets of the manifest's image set: one url a segment, each sheet holding
     * rows x columns thumbnails that share its duration equally.
     */
    override fun getThumbnails(): ThumbnailContainer? {
        val metaData = spriteSheetMetaData
        val manifest = exoPlayer.currentManifest as? DashManifest
        if (!containsThumbnails || metaData == null || manifest == null) return null
        val urls = mutableListOf<String>()
        val thumbnails = mutableListOf<Thumbnail>()
        val perSheet = metaData.rows * metaData.columns
        for (p in 0 until manifest.periodCount) {
            val period = manifest.getPeriod(p)
            val representation = period.adaptationSets.firstOrNull { it.type == C.TRACK_TYPE_IMAGE }
                    ?.representations?.firstOrNull() ?: continue
            val index = representation.index ?: continue
            val periodDurationUs = manifest.getPeriodDurationUs(p)
            val first = index.firstSegmentNum
            val count = index.getSegmentCount(periodDurationUs)
            if (count == C.LENGTH_UNSET.toLong()) continue
            for (segment in first until first + count) {
                val startMs = period.startMs + index.getTimeUs(segment) / 1000
                val durationMs = index.getDurationUs(segment, periodDurationUs) / 1000
                val sheet = urls.size
                urls.add(index.getSegmentUrl(segment).resolveUriString(representation.baseUrls[0].url))
                for (tile in 0 until perSheet) {
                    thumbnails.add(Thumbnail(startMs + durationMs * tile / perSheet, sheet * perSheet + tile))
                }
            }
        }
        return if (urls.isEmpty()) null else ThumbnailContainer(urls, thumbnails, metaData)
    }

    override fun getPlayerName(): String = PLAYER_NAME

    override fun isVideoPaused(): Boolean = !exoPlayer.playWhenReady && exoPlayer.playbackState == Player.STATE_READY

    override fun isVideoPlaying(): Boolean = exoPlayer.isPlaying

    override val adBreaks: List<CampAdBreak>
        get() = VastDAIController.adBreaks

    override fun resetAdReporting() {
        adBreaks.forEach { it.resetReported() }
    }

    /** Publishes the ad events that playback passed since the last report, each once. */
    private fun reportAdEvents(position: Long) {
        val from = lastReportedPositionMsec
        lastReportedPositionMsec = position
        if (position < from) return
        for (adEvent in VastDAIController.adEvents) {
            if (!adEvent.isReported && adEvent.positionMsec in from..position) {
                adEvent.isReported = true
                publish(Event.EventAdvertising(adEvent))
            }
        }
    }

    /**
     * Once the configured number of frame-drop reports has come in, takes the next step: a lower
     * video bitrate, a frame rate capped at 30, or a warning that L3 security is to be forced.
     * With every step taken, the next limit ends playback with an ExcessiveFrameDropException.
     */
    private fun takeFrameDropStep() {
        val configured = playerConfiguration.frameDropOperations
        if (configured.isEmpty() || frameDropState.frameDropOccurrences < playerConfiguration.frameDropOccurrenceLimit) return
        frameDropState.resetCounters(retainCycles = true)
        if (frameDropState.operationsRemaining.isEmpty()) {
            frameDropState.frameDropAlgorithmCyclesCompleted++
            stopPositionUpdates()
            exoPlayer.stop()
            publish(Event.EventPlayerError(positionMsec, CampPlayerException(FrameDropOperations.ExcessiveFrameDropException(
                    "frames still dropped after ${configured.joinToString()}"))))
            return
        }
        val parameters = trackSelector.buildUponParameters()
        when (frameDropState.operationsRemaining.removeAt(0)) {
            FrameDropOperation.DOWNSHIFT -> exoPlayer.videoFormat?.bitrate?.takeIf { it > 0 }?.let { parameters.setMaxVideoBitrate(it - 1) }
            FrameDropOperation.FRAME_RATE_CAPPING -> {
                parameters.setMaxVideoFrameRate(CAPPED_FRAME_RATE)
                publishNonFatalError(CampPlayerException(FrameDropOperations.FrameDropFrameRateCappingWarning("frame rate capped at $CAPPED_FRAME_RATE")))
            }
            FrameDropOperation.FORCE_L3 -> publishNonFatalError(CampPlayerException(FrameDropOperations.FrameDropForceL3Warning("L3 security to be forced")))
        }
        trackSelector.parameters = parameters.build()
    }

    private fun completeSeek() {
        if (seekStartMs != C.TIME_UNSET) {
            publish(Event.EventSeekCompleted(positionMsec, SystemClock.elapsedRealtime() - seekStartMs))
            seekStartMs = C.TIME_UNSET
        }
    }

    private fun startPositionUpdates() {
        mHandler.removeCallbacks(positionUpdater)
        mHandler.post(positionUpdater)
    }

    private fun stopPositionUpdates() {
        mHandler.removeCallbacks(positionUpdater)
    }

    private fun shutdownDrm() {
        if (drmInitialized) {
            drmOperations.shutdown()
            drmInitialized = false
        }
    }

    private fun audioFormats(): List<Format> =
        exoPlayer.currentTracks.groups.filter { it.type == C.TRACK_TYPE_AUDIO }
                .flatMap { group -> (0 until group.length).map { group.getTrackFormat(it) } }

    companion object {
        private const val PLAYER_NAME = "ExoPlayer"
        private const val CAPPED_FRAME_RATE = 30
        private const val POSITION_UPDATE_INTERVAL_MS = 1000L
        private const val KEYNAME_RESPONSE_BODY = "responseBody"
        private const val KEYNAME_RESPONSE_CODE = "responseCode"
        private const val KEYNAME_URL = "url"
    }
}
