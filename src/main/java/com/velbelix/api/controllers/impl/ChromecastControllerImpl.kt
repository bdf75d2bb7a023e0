/*
 * Drives Google Cast playback. It builds MediaInfo and MediaLoadOptions for live channels and for
 * stored events, then loads them on the remote media client kept in the shared Chromecast
 * presentation data. Every load first fetches an exchange token, from the PiNxt OAuth endpoint or
 * the legacy endpoint depending on config, and continues on the main thread. If the token fetch
 * fails, the load still runs with empty credentials. After a successful load,
 * updateCastClosedCaptionsAfterLoad activates the first text and audio tracks when captions are
 * on. The controller also publishes device counts and controller state, and lists the current
 * tracks.
 */
package com.velbelix.api.controllers.impl

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.images.WebImage
import com.velbelix.api.controllers.ChromecastController
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.extensions.secondsToMillis
import com.velbelix.api.presentation.CastConnection
import com.velbelix.api.presentation.ControllerState
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.ChromecastCustomData
import com.velbelix.api.presentation.models.ChromecastMetadata
import com.velbelix.data.base.ServiceController
import com.velbelix.data.base.SpectrumException
import com.velbelix.data.base.SpectrumSingleObserver
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.oauth2.AuthResponse
import com.velbelix.data.models.unified.UnifiedActionType
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.services.apiconfig.Service
import com.velbelix.logging.SystemLog
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.adapter.rxjava2.Result

/**
 * A route is active when it matches the cast context's merged selector. It is false when there is
 * no cast context.
 */
val MediaRouter.RouteInfo.isActive: Boolean
    get() {
        return this.matchesSelector(PresentationFactory.getChromecastPresentationData().castContext?.mergedSelector ?: return false)
    }

/**
 * Only routes whose device type is TV count as video displays.
 */
val MediaRouter.RouteInfo.isVideoDisplay: Boolean
    get() = this.deviceType == MediaRouter.RouteInfo.DEVICE_TYPE_TV

internal class ChromecastControllerImpl : ChromecastController {
    companion object {
        internal val LOG_TAG: String = ChromecastControllerImpl::class.java.simpleName

        /**
         * These values are compared with MediaTrack.type and match the Cast SDK's text and audio
         * track types.
         */
        private const val TEXT_TRACK_TYPE = 1
        private const val AUDIO_TRACK_TYPE = 2

        /**
         * Indices into the filtered track lists, so the first text track and the first audio track
         * are chosen.
         */
        private const val DEFAULT_TEXT_INDEX = 0
        private const val DEFAULT_AUDIO_INDEX = 0
        /**
         * The Smooth Streaming manifest MIME type, sent as the content type for every load.
         */
        private const val CONTENT_TYPE = "application/vnd.ms-sstr+xml"
        /**
         * The response type sent to the PiNxt exchange-token endpoint, whose response carries the
         * token in its code field.
         */
        private const val CODE_RESPONSE_TYPE = "code"
    }

    /**
     * Wraps the custom data of the media now loaded. It is null when there is no client, no media
     * info or no custom data.
     */
    override val chromecastCustomData: ChromecastCustomData?
        get() = (PresentationFactory.getChromecastPresentationData().remoteMediaClient?.mediaInfo?.customData)?.let { ChromecastCustomData(it) }

    /**
     * Result callback for remote loads. It only acts when the load succeeded and captions are
     * enabled in the player presentation data.
     */
    internal val updateCastClosedCaptionsAfterLoad: (RemoteMediaClient.MediaChannelResult) -> Unit = {
        if(it.status.isSuccess && PresentationFactory.getPlayerPresentationData().isCaptionsEnabled) {
            val chromecastController = ControllerFactory.chromecastController
            // listOfNotNull drops missing tracks. With a text track but no audio track, only the
            // text id is activated. With neither, an empty array is sent.
            listOfNotNull(
                chromecastController.textTracks().getOrNull(DEFAULT_TEXT_INDEX),
                chromecastController.audioTracks().getOrNull(DEFAULT_AUDIO_INDEX)
            ).map(MediaTrack::getId).toLongArray().apply {
                PresentationFactory.getChromecastPresentationData().remoteMediaClient?.setActiveMediaTracks(this)
            }
        }
    }

    /**
     * Emits MINI only when the current value is not already MINI, so observers are not sent the
     * same state twice.
     */
    override fun minifyController() {
        PresentationFactory
            .getChromecastPresentationData()
            .controllerStateObservable
            .takeIf { it.value != ControllerState.MINI }
            ?.onNext(ControllerState.MINI)
    }

    /**
     * Publishes how many routes are both TV displays and active. For example, an active TV, an
     * inactive TV and an active speaker give a count of 1.
     */
    override fun setNumberOfDevices(applicationContext: Context) {
        val allRoutes = MediaRouter.getInstance(applicationContext)
            .routes
            .filterNotNull()

        PresentationFactory
            .getChromecastPresentationData()
            .deviceCountObservable
            .onNext(
                allRoutes.count { route ->
                    route.isVideoDisplay && route.isActive
                }
            )
    }

    /**
     * Cast is treated as enabled only when three checks pass in order: Play services are
     * available, the config flag is on, and the shared CastContext can be obtained. A
     * RuntimeException from getSharedInstance is logged and gives false.
     */
    override fun isChromecastEnabled(context: Context): Boolean {
        return when {
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS -> false
            !PresentationFactory.getConfigSettingsPresentationData().settings.isChromecastEnabled -> false
            else -> {
                try {
                    CastContext.getSharedInstance(context)

                    return true
                } catch (error: RuntimeException) {
                    SystemLog.getLogger().i(LOG_TAG, "Cast Context getSharedInstance runtime exception: $error")

                    return false
                }
            }
        }
    }

    /**
     * The channel is recorded before the token fetch, so channelLoaded is set even if no remote
     * client exists to load it.
     */
    override fun loadChannel(channel: SpectrumChannel, analytics: String) {
        PresentationFactory.getChromecastPresentationData().channelLoaded = channel

        fetchExchangeToken(AndroidSchedulers.mainThread()) { token ->
            val customData = buildCustomDataForLoadChannel(channel, analytics)
            // replace changes every "/v4/" in the URI, not just the first one.
            val streamUri = if(PresentationFactory.getConfigSettingsPresentationData().settings.shouldConvertStreamURLfromV4toV3ForChromecast) {
                channel.streamUri.replace("/v4/", "/v3/")
            } else {
                channel.streamUri
            }

            // The entitlement id serves as the content id, and the stream is loaded as live.
            val mediaInfo = MediaInfo.Builder(channel.entitlementId)
                .setEntity(streamUri)
                .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                .setContentType(CONTENT_TYPE)
                .setCustomData(customData)
                .build()
            val mediaLoadOptions = MediaLoadOptions
                .Builder()
                .setCredentials(token)
                .setCredentialsType(ControllerFactory.tdcsParamsController.chromecastAuthClientType)
                .build()
            // If there is no remote media client, nothing is loaded and no error is logged.
            PresentationFactory.getChromecastPresentationData()
                .remoteMediaClient
                ?.load(mediaInfo, mediaLoadOptions)
                ?.setResultCallback(updateCastClosedCaptionsAfterLoad)
        }
    }

    override fun loadStream(
        event: UnifiedEvent,
        actionType: UnifiedActionType,
        shouldRestart: Boolean,
        listenerScheduler: Scheduler,
        analytics: String) {
        // Clears the flag on the shared CONNECTED constant before the token fetch, so it stays
        // cleared even if the load never happens.
        CastConnection.CONNECTED.isInitialLoad = false

        fetchExchangeToken(AndroidSchedulers.mainThread()) { exchangeToken ->
            val mediaMetadata = MediaMetadata()
            mediaMetadata.addImage(WebImage(Uri.parse(event.imageUri)))
            event.selectedStream?.network?.imageUri?.let {
                mediaMetadata.addImage(WebImage(Uri.parse(it)))
            }

            // The runtime in seconds is converted with secondsToMillis. It is 0 when the stream
            // has no runtime.
            val runtimeInMillis: Long = event.selectedStream?.streamProperties?.runtimeInSeconds?.secondsToMillis() ?: 0L

            val bookmark = event.selectedStream?.streamProperties?.bookmark
            // Playback starts at 0 when a restart is requested or the bookmark is marked played to
            // the end. Otherwise it starts at the bookmark position, or at 0 when there is no
            // bookmark.
            val startPosition = when(shouldRestart || (bookmark?.let { it.isPlayedToEnd } == true)) {
                true -> 0L
                false -> bookmark?.let { it.positionSec.secondsToMillis() } ?: 0L
            }

            val entityId = getEntityIdFromEvent(event, actionType)
            // A cDVR recording still in progress is sent as a live stream. Everything else is sent
            // as buffered.
            val streamType = when (event.isCdvrInProgress) {
                true -> MediaInfo.STREAM_TYPE_LIVE
                else -> MediaInfo.STREAM_TYPE_BUFFERED
            }

            val customData: JSONObject = buildCustomDataForLoadStream(analytics, event, actionType)

            val metadata = ChromecastMetadata(mediaMetadata)

            // Series get their season, episode and series title. Other events get their release
            // year and rating. A null title or rating becomes an empty string.
            when (event.isSeries) {
                true -> {
                    metadata.seriesSeasonNumber = event.details.seasonNumber
                    metadata.seriesEpisodeNumber = event.details.episodeNumber
                    metadata.seriesTitle = event.seriesTitle ?: ""
                    metadata.title = event.title ?: ""
                }
                false -> {
                    metadata.movieReleaseYear = event.details.year
                    metadata.movieRating = event.details.rating?.toString() ?: ""
                    metadata.title = event.title ?: ""
                }
            }

            // The entity id is used as both content id and entity. When no id can be derived,
            // nothing is loaded and an error is logged.
            entityId?.let {
                val mediaInfo = MediaInfo.Builder(it)
                    .setEntity(it)
                    .setStreamType(streamType)
                    .setContentType(CONTENT_TYPE)
                    .setMetadata(mediaMetadata)
                    .setStreamDuration(runtimeInMillis)
                    .setCustomData(customData)
                    .build()

                // Playback starts automatically at startPosition, using the exchange token as
                // credentials.
                val mediaLoadOptions = MediaLoadOptions.Builder()
                    .setAutoplay(true)
                    .setPlayPosition(startPosition)
                    .setCredentials(exchangeToken)
                    .setCredentialsType(ControllerFactory.tdcsParamsController.chromecastAuthClientType)
                    .build()

                PresentationFactory.getChromecastPresentationData()
                    .remoteMediaClient
                    ?.load(mediaInfo, mediaLoadOptions)
                    ?.setResultCallback(updateCastClosedCaptionsAfterLoad)
            } ?: SystemLog.getLogger().e(LOG_TAG,"Cannot send to chromecast: no entity id")
        }
    }

    /**
     * Passing true ends the session and also asks the receiver to stop.
     */
    override fun stopCasting() {
        PresentationFactory.getChromecastPresentationData().sessionManager?.endCurrentSession(true)
    }

    override fun stopCastingIfSessionActive() {
        with(PresentationFactory.getChromecastPresentationData()) {
            // Stops only when all three hold: a session is in progress, the receiver is the STVA
            // application, and the call is on the main looper. A call from any other thread does
            // nothing.
            if (isCastingSessionInProgress && isSTVAReceiverApplication && Looper.myLooper() == Looper.getMainLooper()) {
                stopCasting()
            }
        }
    }

    /**
     * Chooses the token source from the piNxtEnabled setting. Both sources deliver their result on
     * listenerScheduler.
     */
    private fun fetchExchangeToken(listenerScheduler: Scheduler, onSuccess: (String) -> Unit) {
        if (PresentationFactory.getConfigSettingsPresentationData().settings.piNxtEnabled) {
            fetchExchangeTokenPiNxt(listenerScheduler=listenerScheduler, onSuccess=onSuccess)
        } else {
            fetchExchangeTokenLegacy(listenerScheduler=listenerScheduler, onSuccess=onSuccess)
        }
    }

    private fun fetchExchangeTokenLegacy(listenerScheduler: Scheduler, onSuccess: (String) -> Unit) {
        // Requests the token from exchangeTokenUrl. A failed request still calls onSuccess, with
        // an empty string, so the caller's load proceeds without credentials.
        ServiceController.newChromecastService(serviceRequestConfig = ServiceController.getServiceRequestConfig(Service.Pi())).getExchangeToken(PresentationFactory.getChromecastPresentationData().exchangeTokenUrl).subscribeOn(Schedulers.io()).observeOn(listenerScheduler).subscribe(object : SpectrumSingleObserver<Result<ResponseBody>>() {
            override fun onFailure(error: SpectrumException?) {
                onSuccess("")
            }
            override fun onSucceed(result: Result<ResponseBody>?) {
                // The token is the value after the last '=' in the response body
                result?.response()?.body()?.string()?.substringAfterLast('=', "")?.let {
                    onSuccess(it)
                } ?: run {
                    onFailure(null)
                }
            }
        })
    }

    private fun fetchExchangeTokenPiNxt(listenerScheduler: Scheduler, onSuccess: (String) -> Unit) {
        // An empty URL is used when the config is missing. The request sends the cast client id,
        // the app's own auth client id and the "code" response type.
        val serviceRequestConfig = ServiceController.getServiceRequestConfig(Service.Auth.AuthEndpointsType.PostOAuthExchangeTokenAuthV2)
        val url = serviceRequestConfig?.path ?: ""
        ServiceController
            .newChromecastService(serviceRequestConfig = serviceRequestConfig)
            .getExchangeToken(url = url, clientId = ControllerFactory.tdcsParamsController.chromecastAuthClientType, responseType = CODE_RESPONSE_TYPE, initiatorClientId = ControllerFactory.tdcsParamsController.authClientType)
            .subscribeOn(Schedulers.io())
            .observeOn(listenerScheduler)
            .subscribe(object : SpectrumSingleObserver<AuthResponse>() {
                override fun onFailure(error: SpectrumException?) {
                    onSuccess("")
                }
                override fun onSucceed(authRespone: AuthResponse?) {
                    // A response with no code is routed through onFailure, which hands an empty
                    // token to the caller.
                    authRespone?.code?.let {
                        onSuccess(it)
                    } ?: run {
                        onFailure(null)
                    }
                }
            })
    }

    /**
     * Gathers the channel's cached now-playing show, the cast device, the custom-URL flag, the
     * device id and the parental PIN into the receiver's custom data.
     */
    private fun buildCustomDataForLoadChannel(channel: SpectrumChannel, analytics: String): JSONObject {
        val cachedNowShow = ControllerFactory.programDataController.getCachedNowShowForChannel(channel)
        val device = PresentationFactory.getChromecastPresentationData().castSession?.castDevice
        val isChromecastUseStaticImage = PresentationFactory.getConfigSettingsPresentationData().settings.chromecastUseCustomUrl
        val sigma2id = PresentationFactory.getApplicationPresentationData().deviceId
        val accountPin = ControllerFactory.parentalControlsController.parentalControlsPin

        return ChromecastCustomData.buildCustomData(
            channel = channel,
            analytics = analytics,
            cachedNowShow = cachedNowShow,
            device = device,
            chromecastUseCustomUrl = isChromecastUseStaticImage,
            deviceId = sigma2id,
            parentalControlsPin = accountPin
        )
    }

    /**
     * Same inputs as the channel version, minus the cached show. It adds the event, the action
     * type and the seek-disabled flag.
     */
    private fun buildCustomDataForLoadStream(analytics: String, event: UnifiedEvent, actionType: UnifiedActionType): JSONObject {
        val device = PresentationFactory.getChromecastPresentationData().castSession?.castDevice
        val isChromecastUseStaticImage = PresentationFactory.getConfigSettingsPresentationData().settings.chromecastUseCustomUrl
        val sigma2id = PresentationFactory.getApplicationPresentationData().deviceId
        val accountPin = ControllerFactory.parentalControlsController.parentalControlsPin

        return ChromecastCustomData.buildCustomData(
            analytics = analytics,
            event = event,
            actionType = actionType,
            seekDisabled = isSeekDisabled(event),
            device = device,
            chromecastUseCustomUrl = isChromecastUseStaticImage,
            deviceId = sigma2id,
            parentalControlsPin = accountPin
        )
    }

    /**
     * Only the two trailer action types count as trailers.
     */
    private fun isTrailerVod(actionType: UnifiedActionType): Boolean {
        return actionType == UnifiedActionType.watchTrailerIP || actionType == UnifiedActionType.watchSeriesTrailer
    }

    /**
     * True when the stream lists at least one fast-forward trick mode. A null or empty list gives
     * false.
     */
    private fun isSeekDisabled(unifiedEvent: UnifiedEvent): Boolean {
        return unifiedEvent.selectedStream?.streamProperties?.tricksModes?.fastForwardTrickModes.takeIf { !it.isNullOrEmpty() } != null
    }

    /**
     * Trailers are checked first, then cDVR streams, and otherwise the regular media URL is used.
     * Any branch may give null.
     */
    private fun getEntityIdFromEvent(event: UnifiedEvent, actionType: UnifiedActionType): String? {
        return when {
            isTrailerVod(actionType) -> event.selectedStream?.streamProperties?.ipvsTrailerUrl
            ChromecastCustomData.isCDVRStream(event) -> event.selectedStream?.streamProperties?.cdvrRecording?.playUrl
            else -> event.selectedStream?.streamProperties?.mediaUrl
        }
    }

    /**
     * Returns an empty list when there is no client, media info or track list. The same holds for
     * textTracks.
     */
    override fun audioTracks(): List<MediaTrack> {
        return PresentationFactory
            .getChromecastPresentationData()
            .remoteMediaClient
            ?.mediaInfo
            ?.mediaTracks
            ?.filterNotNull()
            ?.filter {
                it.type == AUDIO_TRACK_TYPE
            }
            ?: emptyList()
    }

    override fun textTracks(): List<MediaTrack> {
        return PresentationFactory
            .getChromecastPresentationData()
            .remoteMediaClient
            ?.mediaInfo
            ?.mediaTracks
            ?.filterNotNull()
            ?.filter {
                it.type == TEXT_TRACK_TYPE
            }
            ?: emptyList()
    }

}
