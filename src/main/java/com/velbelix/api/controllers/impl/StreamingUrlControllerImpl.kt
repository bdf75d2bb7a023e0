package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.controllers.StreamingUrlController
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.base.ServiceController
import com.velbelix.data.base.onFailure
import com.velbelix.data.base.onSuccess
import com.velbelix.data.models.DrmStreamType
import com.velbelix.data.models.PlaybackType
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.StreamRequest
import com.velbelix.data.models.StreamingUrl
import com.velbelix.data.models.streaming.StreamErrorType
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.unified.UnifiedStream
import com.velbelix.data.services.apiconfig.Service
import com.velbelix.logging.SystemLog
import io.reactivex.schedulers.Schedulers

/**
 * The playable stream of an asset: the player asks the stream service for the stream url (with
 * its DRM token) of the asset's media url and finds it in the streaming url presentation data,
 * under that media url.
 */
class StreamingUrlControllerImpl : StreamingUrlController {

    private val lastSourceUrls = mutableMapOf<PlaybackType, String>()

    private val data
        get() = PresentationFactory.getStreamingUrlPresentationData()

    private fun request(sourceUrl: String) =
        ServiceController.newStreamingUrlService(ServiceController.getServiceRequestConfig(Service.Ipvs()))
            .getStreamingUrl(sourceUrl, StreamRequest(null, ControllerFactory.networkLocationController.deviceLocationParameter.ifEmpty { null }, null))

    override fun fetchStreamUrl(sourceUrl: String, playbackType: PlaybackType, addToRecentlyWatched: Boolean?) {
        lastSourceUrls[playbackType] = sourceUrl
        data.removeStreamingUrl(sourceUrl)
        request(sourceUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .onSuccess { streamingUrl ->
                data.addStreamingUrl(sourceUrl, streamingUrl)
                data.errorType = errorTypeOf(streamingUrl)
                data.streamingUrlSubject.onNext(if (data.errorType == StreamErrorType.NONE) PresentationDataState.COMPLETE else PresentationDataState.ERROR)
            }
            .onFailure {
                SystemLog.getLogger().e(LOG_TAG, "Error fetching the stream url", it)
                data.errorType = StreamErrorType.UNKNOWN
                data.streamingUrlSubject.onNext(PresentationDataState.ERROR)
            }()
    }

    internal fun errorTypeOf(streamingUrl: StreamingUrl): StreamErrorType {
        if (streamingUrl.isTooManySessions) return StreamErrorType.TOO_MANY_SESSIONS
        val context = streamingUrl.streamingUrlError?.context
        return when {
            context == null -> if (streamingUrl.streamUrl.isNullOrEmpty()) StreamErrorType.UNKNOWN else StreamErrorType.NONE
            context.isBlockedDRM -> StreamErrorType.BLOCKED_DRM
            context.isBlockedOOH -> StreamErrorType.BLOCKED_OOH
            context.isUnentitled -> StreamErrorType.UNENTITLED
            context.isInUSAOnly -> StreamErrorType.IS_USA_ONLY
            context.isBlockedByPCRating || context.isBlockedByPCChannel -> StreamErrorType.PARENTAL_CONTROLS
            else -> StreamErrorType.UNKNOWN
        }
    }

    /**
     * Asks for the stream again and returns its new DRM token; null when that fails.
     */
    override fun refreshDrmToken(sourceUrl: String, playbackType: PlaybackType): String? =
        runCatching { request(sourceUrl).blockingGet() }
            .onFailure { SystemLog.getLogger().e(LOG_TAG, "Error refreshing the DRM token", it) }
            .getOrNull()
            ?.also { data.addStreamingUrl(sourceUrl, it) }
            ?.drmString

    override fun refreshDrmToken(playbackType: PlaybackType): String? =
        lastSourceUrls[playbackType]?.let { refreshDrmToken(it, playbackType) }

    /**
     * Every stream is DASH.
     */
    override fun getDrmStreamType(playbackType: PlaybackType): DrmStreamType = DrmStreamType.DASH

    override fun addChannelToRecentlyWatched(channel: SpectrumChannel) {
        ControllerFactory.recentChannelsController.addLastPlayedChannel(channel)
    }

    override fun addChannelToRecentlyWatched(event: UnifiedEvent) {
        PresentationFactory.getChannelsPresentationData().channelTmsIdMap[event.tmsGuideServiceId]?.let { addChannelToRecentlyWatched(it) }
    }

    override fun getSelectedStreamUrlForEvent(event: UnifiedEvent): String {
        val stream = event.selectedStream ?: event.defaultStream ?: return ""
        return getStreamUrlForType(event, stream, PlaybackType.VOD)
    }

    /**
     * Trailers play from their trailer url, live events from their channel, the rest from their
     * media url.
     */
    override fun getStreamUrlForType(event: UnifiedEvent, stream: UnifiedStream, playbackType: PlaybackType): String {
        val properties = stream.streamProperties
        return when (playbackType) {
            PlaybackType.TRAILER -> properties?.ipvsTrailerUrl
            PlaybackType.LINEAR -> PresentationFactory.getChannelsPresentationData().channelTmsIdMap[event.tmsGuideServiceId]?.streamUri
            else -> properties?.mediaUrl
        } ?: ""
    }

    override fun getLinearStreamUrl(channel: SpectrumChannel): String = channel.streamUri ?: ""

    private companion object {
        const val LOG_TAG = "StreamingUrlControllerImpl"
    }
}
