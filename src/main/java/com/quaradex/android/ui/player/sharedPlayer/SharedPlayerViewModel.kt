package com.quaradex.android.ui.player.sharedPlayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.lanrofen.analytics.AnalyticsManager
import com.quaradex.android.ui.viewmodel.Clearable
import com.quaradex.android.ui.viewmodel.ViewModelFactory
import com.quaradex.camp.common.AbstractCampListener
import com.quaradex.camp.common.CampAudioTrack
import com.quaradex.camp.common.CampDRM
import com.quaradex.camp.common.CampLicenseConfiguration
import com.quaradex.camp.common.CampPlayer
import com.quaradex.camp.common.CampPlayerFactory
import com.quaradex.camp.common.CampStream
import com.quaradex.camp.common.Event
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.BackOffStrategy
import com.velbelix.data.models.StreamingUrl
import com.velbelix.data.models.errors.ErrorCodeKey
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The one live player the app shares between the live TV tab and the mini player. It owns the
 * CampPlayer (made when [SharedPlayerViewHolder] attaches it), plays the streaming urls it is
 * given, retries a stream that fails to start or breaks by the details' retry policies (asking
 * the screen for a fresh url), reports playback to analytics and the debug stats, and holds the
 * state its view shows: loading, playing, or the error.
 */
class SharedPlayerViewModel : SharedViewModelPlayerInteractions, Clearable {

    sealed class ViewState {
        object Idle : ViewState()
        object Loading : ViewState()
        object Playing : ViewState()
        data class Error(val errorCode: ErrorCodeKey, val config: SharedPlayerConfig) : ViewState()
    }

    private val _viewState = MutableStateFlow<ViewState>(ViewState.Idle)
    val viewState: StateFlow<ViewState> = _viewState

    private var campPlayer: CampPlayer? = null
    private val listeners = mutableListOf<Pair<AbstractCampListener, Array<out Event.Type>>>()
    private val analytics = SharedPlayerAnalytics()
    private val handler = Handler(Looper.getMainLooper())
    private var config = SharedPlayerConfig.defaultConfig
    private var details: SharedPlayerDetails? = null
    private var streamingUrl: StreamingUrl? = null
    private var streamState: Pair<CampStream, CampDRM?>? = null
    private var reFetchStream: ((ErrorCodeKey) -> Unit)? = null
    private var pendingRetry: Runnable? = null
    private var isRetry = false
    private var didVideoStart = false
    private var didVideoStop = true

    /** Makes the player, once, and returns its view for the shared player frame. */
    fun attach(context: Context): CampPlayer = campPlayer ?: CampPlayerFactory.createPlayer(context.applicationContext,
            PresentationFactory.getConfigSettingsPresentationData().settings.linearPlayerConfigSettings.exoPlayerSettings).also { player ->
        campPlayer = player
        player.addListener(playerListener)
        listeners.forEach { (listener, filter) -> player.addListener(listener, *filter) }
    }

    fun setSharedPlayerConfig(config: SharedPlayerConfig) {
        this.config = config
        if (!config.haveAudio) mute()
        if (!config.showCC) closedCaptionsEnabled = false
    }

    fun setReFetchStream(reFetchStream: (ErrorCodeKey) -> Unit) {
        this.reFetchStream = reFetchStream
    }

    /** Plays the stream of [streamingUrl]; a missing url shows the error the url carries. */
    fun playStream(streamingUrl: StreamingUrl?, details: SharedPlayerDetails) {
        this.details = details
        val url = streamingUrl?.streamUrl
        if (url == null) {
            triggerNonPlayerError(streamingUrl?.errorCodeKey ?: ErrorCodeKey.STREAM_ERROR_LINEAR_UNKNOWN, details)
            return
        }
        this.streamingUrl = streamingUrl
        updateStream(CampStream(url, null, AnalyticsManager.getPlayerSessionId(), false) to drmConfig(streamingUrl))
    }

    /**
     * A stream with a DRM content id plays with a licence from the live player settings' licence
     * server, the stream's token carried along; any other plays clear.
     */
    private fun drmConfig(streamingUrl: StreamingUrl): CampDRM? {
        val contentId = streamingUrl.drmContentId ?: return null
        val settings = PresentationFactory.getConfigSettingsPresentationData().settings
        val playerSettings = settings.linearPlayerConfigSettings
        return CampDRM(
            CampLicenseConfiguration(
                contentId,
                playerSettings.playbackDrmBaseUrl,
                !playerSettings.drmAllowKeyRotation,
                playerSettings.drmSessionKeepAlive,
                playerSettings.drmAllowKeyRotation,
                playerSettings.drmKeyRequestMaxDelayMs,
                settings.drmMaxSavedLicenses ?: 0,
                streamingUrl.jwtToken
            ),
            playerSettings.drmPlayClearSampleWithoutKeys
        )
    }

    override fun updateStream(streamState: Pair<CampStream, CampDRM?>?) {
        cancelRetry()
        if (streamState == null) {
            stopPlayback()
            return
        }
        val player = campPlayer ?: return
        if (didVideoStart && !didVideoStop) {
            analytics.trackVideoStopped(isStreamChange = true)
            player.stopVideo()
        }
        this.streamState = streamState
        didVideoStart = false
        didVideoStop = false
        analytics.trackPlayStream(details, isRetry, streamState.first)
        isRetry = false
        _viewState.value = if (config.showLoading) ViewState.Loading else ViewState.Idle
        player.playStream(streamState.first, streamState.second)
    }

    fun stopPlayback() {
        cancelRetry()
        campPlayer?.let { player ->
            if (!didVideoStop) {
                if (didVideoStart) analytics.trackVideoStopped(isStreamChange = false)
                player.stopVideo()
            }
        }
        didVideoStop = true
        didVideoStart = false
        _viewState.value = ViewState.Idle
    }

    /** An error that is not the player's (no network, session limit ...): playback stops and it shows. */
    fun triggerNonPlayerError(errorCode: ErrorCodeKey, sharedPlayerEventDetails: SharedPlayerDetails?) {
        stopPlayback()
        details = sharedPlayerEventDetails
        analytics.reportStreamPlaybackError(sharedPlayerEventDetails, errorCode, null, false, selectedVideoDecoder)
        _viewState.value = ViewState.Error(errorCode, config)
    }

    fun isInRetryState(): Boolean = pendingRetry != null

    fun getDidVideoStart(): Boolean = didVideoStart

    fun getDidVideoStop(): Boolean = didVideoStop

    fun isVideoPlaying(): Boolean = campPlayer?.isVideoPlaying() ?: false

    /**
     * A failed stream is tried again, with a fresh url, while the policy allows: the start-up
     * policy before the video started, the broken-stream policy after. Each try waits the policy's
     * delay, growing with the tries for a linear back-off.
     */
    private fun onPlayerError(exception: com.quaradex.camp.common.CampPlayerException) {
        val errorCode = exception.errorCodeToDisplay?.let { code -> ErrorCodeKey.values().firstOrNull { it.name == code } } ?: ErrorCodeKey.STREAM_ERROR_LINEAR_UNKNOWN
        val playerData = PresentationFactory.getPlayerPresentationData()
        val policy = if (didVideoStart) details?.brokenStreamRetryPolicy else details?.streamInitRetryPolicy
        val count = if (didVideoStart) playerData.brokenStreamRetryCount else playerData.streamInitRetryCount
        val willRetry = policy != null && count.get() < policy.maxRetries && reFetchStream != null
        analytics.reportStreamPlaybackError(details, errorCode, exception, willRetry, selectedVideoDecoder)
        if (!willRetry) {
            if (!didVideoStart) analytics.trackPlaybackExitBeforeStart(false, errorCode, exception)
            stopPlayback()
            _viewState.value = ViewState.Error(errorCode, config)
            return
        }
        val attempt = count.incrementAndGet()
        val delayMs = if (policy!!.backOffStrategy == BackOffStrategy.LINEAR) policy.retryDelayMs * attempt else policy.retryDelayMs
        campPlayer?.stopVideo()
        didVideoStop = true
        pendingRetry = Runnable {
            pendingRetry = null
            isRetry = true
            reFetchStream?.invoke(errorCode)
        }.also { handler.postDelayed(it, delayMs) }
    }

    private fun cancelRetry() {
        pendingRetry?.let { handler.removeCallbacks(it) }
        pendingRetry = null
    }

    private val playerListener = object : AbstractCampListener() {
        private val debugStats get() = ViewModelFactory.debugStatsViewModel

        override fun onVideoStarted(event: Event.EventVideoStarted) {
            didVideoStart = true
            initialLaunch = false
            PresentationFactory.getPlayerPresentationData().streamInitRetryCount.set(0)
            PresentationFactory.getPlayerPresentationData().brokenStreamRetryCount.set(0)
            _viewState.value = ViewState.Playing
            analytics.trackVideoStarted(event, streamingUrl?.isDAI, selectedAudioCodec, selectedVideoDecoder)
        }

        override fun onPlayerError(event: Event.EventPlayerError) = onPlayerError(event.exception)

        override fun onHardwareDecoderInitFailure(event: Event.EventHardwareDecoderInitFailed) = onPlayerError(event.exception)

        override fun onNonFatalPlayerError(event: Event.EventNonFatalPlayerError) {
            event.exception?.let { analytics.reportNonFatalPlaybackError(it) }
        }

        override fun onDrmSessionManagerError(event: Event.EventDrmSessionManagerError) {
            analytics.reportDrmSessionManagerError(details, ErrorCodeKey.STREAM_ERROR_LINEAR_UNKNOWN, event.exception)
        }

        override fun onDrmSessionEstablished(event: Event.EventDrmSessionEstablished) {
            analytics.drmCached = event.isKeyRestoredFromPersistence
        }

        override fun onPlayerLoadError(event: Event.EventPlayerLoadError) = analytics.reportPlayerLoadError(event)

        override fun onBitRateChange(event: Event.EventBitRateChange) {
            analytics.trackBitRateChange(event)
            if (event.width > 0 && event.height > 0) debugStats.setResolution(event.width, event.height)
            if (event.frameRate > 0) debugStats.setFps(event.frameRate)
        }

        override fun onBuffering(event: Event.EventBuffering) {
            if (event.bufferingEventType == BufferingEventType.BUFFERING_START) {
                analytics.trackBufferingStart()
                debugStats.incrementBufferCount()
            } else {
                analytics.trackBufferingStop(details, streamState?.first?.url)
            }
        }

        override fun onFrameDrops(event: Event.EventFrameDrops) {
            analytics.trackDroppedFrames(event)
            debugStats.setDroppedFrames(event.count)
        }

        override fun onPositionChanged(event: Event.EventPositionChanged) = analytics.trackPositionChanged(didVideoStart)

        override fun onTimedMetaData(event: Event.EventTimedMetaData) = analytics.trackTimedMetadata(event)

        override fun onVideoDecoderInitialized(event: Event.VideoDecoderInitialized) =
            debugStats.setVideoCodec(event.videoDecoderSelected)

        override fun onBandwidthMeterUpdate(event: Event.EventBandwidthMeterUpdate) {
            debugStats.setConnectionSpeedChart(event.bitrateEstimate)
            debugStats.setNetworkActivityChart(event.bytesTransferred)
        }

        override fun onLoadCompleted(event: Event.EventLoadCompleted) {
            debugStats.setBufferHealthStats(event.bufferedDuration / 1000)
            debugStats.setLastLoadedSegment(event.segmentUri)
            debugStats.setLastLoadedSegmentDuration(event.segmentLoadDuration)
        }
    }

    override var closedCaptionsEnabled: Boolean
        get() = campPlayer?.isCCEnabled ?: false
        set(value) {
            campPlayer?.isCCEnabled = value && config.showCC
        }

    /** On: the stream's second audio language (the SAP) plays; off: its first. */
    override var sapEnabled: Boolean
        @Suppress("DEPRECATION")
        get() = campPlayer?.isSapOn ?: false
        set(value) {
            val languages = campPlayer?.sapList.orEmpty()
            if (languages.size > 1) campPlayer?.setSap(if (value) languages[1] else languages[0])
        }

    override fun addListener(campListener: AbstractCampListener, vararg filter: Event.Type) {
        listeners.add(campListener to filter)
        campPlayer?.addListener(campListener, *filter)
    }

    override fun removeListener(campListener: AbstractCampListener) {
        listeners.removeAll { it.first === campListener }
        campPlayer?.removeListener(campListener)
    }

    override fun currentStreamHasSap(): Boolean = campPlayer?.currentStreamHasSap() ?: false

    override val positionMsec: Long
        get() = campPlayer?.positionMsec ?: 0

    override val playerName: String
        get() = campPlayer?.getPlayerName().orEmpty()

    override val selectedVideoDecoder: String?
        get() = campPlayer?.getSelectedVideoDecoder()

    override fun mute() {
        campPlayer?.mute()
    }

    override fun unMute() {
        if (config.haveAudio) campPlayer?.unMute()
    }

    override fun isMuted(): Boolean = campPlayer?.isMuted ?: true

    override val availableAudioCodec: List<String>
        get() = listOfNotNull(campPlayer?.getSelectedAudioTrackMimeType())

    override val selectedAudioCodec: String
        get() = campPlayer?.getSelectedAudioTrackMimeType().orEmpty()

    override fun loadAudioTracksFromPlayer() {
        analytics.reportAudioCodecSelected(selectedAudioCodec, availableAudioCodec)
    }

    override fun setAudioTracksForPlayer(campAudioTrack: CampAudioTrack) {
        campPlayer?.setAudioTrack(campAudioTrack)
    }

    override fun clear() {
        stopPlayback()
        campPlayer?.release()
        campPlayer = null
        listeners.clear()
    }

    companion object {
        private var initialLaunch = true

        /** True until the first live stream of this app run has started. */
        fun isInitialLaunch(): Boolean = initialLaunch
    }
}
