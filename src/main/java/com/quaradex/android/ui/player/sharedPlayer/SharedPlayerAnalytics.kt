/*
 * Forwards playback events to the analytics playback controller and, mostly for live playback, to
 * an optional Nielsen flow controller. Most methods branch on SharedPlayerDetails: live details
 * get full reporting, VOD details get a reduced or empty path, and null details report nothing.
 * Three values persist across calls: failed segment URIs gathered by reportPlayerLoadError, the
 * last dropped-frame count, and the drmCached flag set by the caller. All three feed the non-retry
 * live video error report, and drmCached also feeds the video start report. trackPlayStream clears
 * the segment list whenever details are non-null, so the error report carries failures since the
 * last stream start.
 */
package com.quaradex.android.ui.player.sharedPlayer

import com.torlelor.asset.pipeline.state.SegmentInfo
import com.lanrofen.analytics.AnalyticsManager
import com.lanrofen.analytics.definitions.playback.StoppedBy
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.common.extensions.getNetworkNameOrUnknown
import com.velbelix.data.models.PlaybackType
import com.velbelix.data.models.errors.ErrorCodeKey
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.ui.liveguide.l3SecurityLevelEnabled
import com.quaradex.android.ui.livetv.PlayerMode
import com.quaradex.camp.common.CampPlayerException
import com.quaradex.camp.common.CampStream
import com.quaradex.camp.common.Event

/**
 * Shared Player analytics holder for VoD and Live.
 * Contain any playback analytics event reporting.
 *
 * Not view model dependant for any reason.
 *
 */
class SharedPlayerAnalytics {

    /**
     * Read from the factory once, when this object is built; trackBufferingStart,
     * trackBufferingStop and trackVideoStopped read the factory property afresh instead. When
     * null, calls through this field are skipped.
     */
    private val nielsenSdkFlowController = FlowControllerFactory.nielsenSdkFlowController

    /**
     * Grows by one entry per load error and is emptied only by trackPlayStream with non-null
     * details; it is passed whole to videoErrorTrack for non-retry live errors.
     */
    private val failedSegmentsList = mutableListOf<SegmentInfo>()

    //Analytics
    var drmCached = false
    /**
     * Holds only the latest count from trackDroppedFrames and goes into the non-retry live video
     * error report.
     */
    private var droppedFramesCount = 0

    fun trackPlaybackExitBeforeStart(isVideoStopped: Boolean, errorCodeKey: ErrorCodeKey? = null, campPlayerException: CampPlayerException? = null) {
        // Nothing is reported once the video has stopped. With no key the error stays null and is
        // tracked as null; exception extras are copied only when an error, an exception and
        // non-null extras all exist. The playback type is fixed to LINEAR.
        if (!isVideoStopped) {
            val error = errorCodeKey?.let {
                ControllerFactory.errorCodesController.getErrorCode(it)
            }
            if (error != null && campPlayerException != null) {
                campPlayerException.errorExtras?.let {
                    error.errorExtras = it
                }
            }

            AnalyticsManager
                .getInstance()
                .analyticsPlaybackController
                .playbackExitBeforeStartTrack(PlaybackType.LINEAR, error)
        }
    }

    /**
     * Track the selected audio codec & list of available codecs
     */
    fun reportAudioCodecSelected(
        selectedAudioCodec: String?,
        availableAudioCodecs: List<String>
    ) {
        AnalyticsManager
            .getInstance()
            .analyticsPlaybackController
            .trackChange(selectedAudioCodec,availableAudioCodecs)
    }

    /**
     * track encryption analytics errors - broadcaster
     */
    fun reportDrmSessionManagerError(
        details: SharedPlayerDetails?,
        errorCodeKey: ErrorCodeKey,
        playerException: CampPlayerException?) {
        // Only live details produce a report; the customer message is formatted with the channel's
        // network name as given by getNetworkNameOrUnknown.
        when (details) {
            is SharedPlayerDetails.LivePlayerDetails -> {

                val error = ControllerFactory.errorCodesController.getErrorCode(errorCodeKey).apply {
                    formatCustomerMessage(details.channel.getNetworkNameOrUnknown())
                    // Null when the exception or its data is null; otherwise the data's string
                    // form.
                    playerError = playerException?.data?.run { playerException.data.toString() }
                    // apiError is always the client error code of the ERROR presentation state.
                    apiError = PresentationDataState.ERROR.clientErrorCode
                    errorExtras = playerException?.errorExtras
                }

                AnalyticsManager.getInstance().analyticsPlaybackController.playerOperationErrorTrack(error)
            }
            is SharedPlayerDetails.VodPlayerDetails -> {
                // ignore for now
            }
            null -> return
        }
    }

    /**
     * Playback errors that don't necessitate exiting playback upon occurrence.
     */
    fun reportNonFatalPlaybackError(exception: CampPlayerException){
        //default to STREAM_SERVICE_FAILED when no error code is given
        val key = exception.errorCodeToDisplay?.let { code -> com.velbelix.data.models.errors.ErrorCodeKey.values().firstOrNull { it.name == code } } ?:ErrorCodeKey.STREAM_SERVICE_FAILED
        // The lookup needs an exact ErrorCodeKey constant name; an unmatched errorCodeToDisplay
        // falls back to STREAM_SERVICE_FAILED.
        val error = com.velbelix.api.controllers.ControllerFactory.errorCodesController.getErrorCode(key).apply {
            // As in the live paths, playerError is null when the exception has no data; extras are
            // copied as they are, null included.
            playerError = exception.data?.run { exception.data.toString() }
            errorExtras = exception.errorExtras
        }
        AnalyticsManager.getInstance().analyticsPlaybackController.playerOperationErrorTrack(error)
    }

    /**
     * Track player errors (i.e. 404, no auth, geo block, etc...)
     */
    fun reportStreamPlaybackError(
        details: SharedPlayerDetails?,
        errorCodeKey: ErrorCodeKey,
        playerException: CampPlayerException?,
        willRetry: Boolean,
        videoDecoderSelected: String?
    ) {

        // Only live details are reported. Example: a live 404 with willRetry true goes to
        // playbackFailureBeforeRetryTrack; the same error with willRetry false goes to
        // videoErrorTrack with the collected segments, dropped-frame count, drmCached flag and
        // decoder name.
        when (details) {
            is SharedPlayerDetails.LivePlayerDetails -> {

                val error = ControllerFactory.errorCodesController.getErrorCode(errorCodeKey).apply {
                    formatCustomerMessage(details.assetNameToDisplayForError)
                    playerError = playerException?.data?.run { playerException.data.toString() }
                    apiError = PresentationDataState.ERROR.clientErrorCode
                    errorExtras = playerException?.errorExtras
                }

                // Capping info, HDCP support and the L3 security level, is set before either
                // branch runs.
                AnalyticsManager.getInstance().analyticsPlaybackController.
                setPlaybackCapping(PresentationFactory.getPlayerPresentationData().hdcpSupported, l3SecurityLevelEnabled())

                if (willRetry) {
                    AnalyticsManager.getInstance().analyticsPlaybackController.playbackFailureBeforeRetryTrack(error)
                } else {
                    AnalyticsManager.getInstance().analyticsPlaybackController.videoErrorTrack(error, failedSegmentsList, droppedFramesCount, drmCached, videoDecoderSelected)
                }
            }
            is SharedPlayerDetails.VodPlayerDetails -> {
                // ignore for now
            }
            null -> return
        }

    }

    /**
     * Event for segment dwonload error
     * Track it.
     */
    fun reportPlayerLoadError(event: Event.EventPlayerLoadError){
        // Every load error is remembered, VOD included, though only the non-retry live error path
        // reads the list; repeated URIs are kept as separate entries.
        failedSegmentsList.add(
            SegmentInfo(
            event.uri.toString()
        )
        )
        AnalyticsManager.getInstance().analyticsPlaybackController.playerLoadErrorEvent(event.errorMessage,
            event.uri.toString(),
            event.responseHeaders,
            event.responseBody,
            event.bytesLoaded,
            event.loadDurationMs,
            event.bufferedDuration,
            event.wasCanceled)
    }

    /**
     * track bitrate for adaptive streaming changes - events from FrameLibrary
     */
    fun trackBitRateChange(event: Event.EventBitRateChange) {
        // The new bitrate is converted to Double for the tracker.
        AnalyticsManager.getInstance().analyticsPlaybackController.bitrateChangeTrack(event.newBitRate.toDouble())
    }

    /**
     * track buffering events from frame library -> Stop and start
     */
    fun trackBufferingStart() {
        AnalyticsManager.getInstance().analyticsPlaybackController.bufferingStartTrack()
        // Nielsen is stopped on any buffering, live or VOD; loadMetadataLive is called again only
        // from trackBufferingStop with live details.
        FlowControllerFactory.nielsenSdkFlowController?.stop()
    }

    /**
     * track buffering events from frame
     *
     * here link is needed for nielsen
     */
    fun trackBufferingStop(details: SharedPlayerDetails?, url: String?) {
        // Buffering stop is tracked for live and VOD but not for null details, so a null here
        // leaves a tracked buffering start without a matching stop.
        when (details) {
            is SharedPlayerDetails.LivePlayerDetails -> {
                AnalyticsManager.getInstance().analyticsPlaybackController.bufferingStopTrack()
                FlowControllerFactory.nielsenSdkFlowController?.loadMetadataLive(window = details.channel, url)
            }
            is SharedPlayerDetails.VodPlayerDetails -> {
                AnalyticsManager.getInstance().analyticsPlaybackController.bufferingStopTrack()
            }
            null -> return
        }
    }

    /**
     * track dropped frames from events - mainly for test players/playback
     */
    fun trackDroppedFrames(event: Event.EventFrameDrops) {
        // Overwrites rather than adds: an event with count 3 after one with count 5 leaves 3.
        droppedFramesCount = event.count
        AnalyticsManager.getInstance().analyticsPlaybackController.setPlayerTestFields(droppedFramesCount)
    }

    /**
     * track stream from event & attach nielsen sdk
     */
    fun trackPlayStream(details: SharedPlayerDetails?, isRetry: Boolean, campStream: CampStream) {
        // Clearing at each stream start resets the segment list for live and VOD; a call with null
        // details leaves earlier failures in place.
        when (details) {
            is SharedPlayerDetails.LivePlayerDetails -> {
                failedSegmentsList.clear()
                // Retry attempts are tracked before Nielsen is told to play the channel.
                if (isRetry) {
                    AnalyticsManager.getInstance().analyticsPlaybackController.playerResetAttemptLinearTrack(details.channel)
                }
                // playLinear runs before loadMetadataLive, which receives the stream URL.
                nielsenSdkFlowController?.apply {
                    playLinear(details.channel)
                    loadMetadataLive(details.channel,campStream.url)
                }
            }
            is SharedPlayerDetails.VodPlayerDetails -> {
                failedSegmentsList.clear()
            }
            null -> return
        }
    }

    /**
     * Force-tune selection is tracked only for live channels, with the player mode's value as the
     * display type.
     */
    fun trackPlaybackSelectForceTune(details: SharedPlayerDetails?, displayType: PlayerMode) {
        when (details) {
            is SharedPlayerDetails.LivePlayerDetails -> {
                AnalyticsManager.getInstance().analyticsPlaybackController.selectLinearForceTuneTrack(details.channel,
                    displayType.value)
            }
            is SharedPlayerDetails.VodPlayerDetails -> {
                /* no op */
            }
            null -> {
                return
            }
        }
    }

    /**
     * Playhead updates go to Nielsen only after the video has started and only while the cached
     * controller exists.
     */
    fun trackPositionChanged(didVideoStart: Boolean) {
        nielsenSdkFlowController?.apply {
            if(didVideoStart) {
                updatePlayheadPosition()
            }
        }
    }

    /**
     * Each timed-metadata event is passed to Nielsen through sendId3Tag when the cached controller
     * exists.
     */
    fun trackTimedMetadata(event: Event.EventTimedMetaData) {
        nielsenSdkFlowController?.apply {
            sendId3Tag(event)
        }
    }

    /**
     * track stream from event
     */
    fun trackVideoStarted(
        event: Event.EventVideoStarted,
        isPlayingDAI: Boolean?,
        audioCodec: String?,
        selectedVideoDecoder: String?
    ) {
        // A null isPlayingDAI suppresses the start report entirely. Position is truncated with
        // toInt, runtime is fixed at 0, and thumbnails are reported as disabled with none
        // available.
        if (isPlayingDAI != null) {
            AnalyticsManager.getInstance().analyticsPlaybackController.videoStartTrack(bitrate = event.bitRate.toDouble(),
                positionMs = event.positionMsec.toInt() ,
                actualRuntime = 0,
                isPlayingDai = isPlayingDAI,
                hdcpSupported = PresentationFactory.getPlayerPresentationData().hdcpSupported,
                drmCached = drmCached,
                widevineSecurityLevel = PresentationFactory.getPlayerPresentationData().widevineSecurity.toString(),
                thumbnailsEnabled = false, thumbnailsAvailable =  emptyList(),
                audioCodec =  audioCodec,
                selectedVideoDecoder = selectedVideoDecoder)
        }
    }

    /**
     * track stream from event -> Stop and reset
     */
    fun trackVideoStopped(isStreamChange: Boolean) {
        // isStreamChange selects CHANNEL_CHANGE; otherwise the stop is attributed to EXIT_PLAYER.
        AnalyticsManager.getInstance().analyticsPlaybackController.videoStopTrack(
            if (isStreamChange)
                StoppedBy.CHANNEL_CHANGE
            else
                StoppedBy.EXIT_PLAYER
        )
        // stop is called before end, on the controller read from the factory at this moment.
        FlowControllerFactory.nielsenSdkFlowController?.apply {
            stop()
            end()
        }
    }
}
