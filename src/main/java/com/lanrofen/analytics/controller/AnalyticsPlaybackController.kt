package com.lanrofen.analytics.controller

import com.torlelor.asset.pipeline.state.SegmentInfo
import com.lanrofen.analytics.definitions.FeatureType
import com.lanrofen.analytics.definitions.TriggerBy
import com.lanrofen.analytics.definitions.pageView.FeatureName
import com.lanrofen.analytics.definitions.playback.ScrubType
import com.lanrofen.analytics.definitions.playback.StoppedBy
import com.lanrofen.analytics.definitions.select.Section
import com.lanrofen.analytics.definitions.select.SelectOperation
import com.lanrofen.analytics.definitions.select.StandardizedName
import com.lanrofen.analytics.model.AnalyticsPlaybackModel
import com.velbelix.data.models.ConcurrencyEventType
import com.velbelix.data.models.PlaybackType
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.errors.SpectrumErrorCode
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.unified.UnifiedStream

interface AnalyticsPlaybackController {
    val playbackModel: AnalyticsPlaybackModel
    fun adBreakStart(number: Int, durationMs: Int, position: Int)
    fun adBreakStopEvent()
    fun adStartTrack(adId: String?, adTitle: String?, adNumber: Int)
    fun adStopTracking(stopReason: String?, durationMs: Int)
    fun bitrateChangeTrack(currentBitrate: Double)
    fun bufferingStartTrack()
    fun bufferingStopTrack()
    fun cDvrPlayClickedTrack(pageSection: Section?, pageSubSection: Section?, standardizedName: StandardizedName, selectOperation: SelectOperation, context: String?, playbackType: PlaybackType, unifiedEvent: UnifiedEvent?)
    fun clearIds()
    fun concurrencyChangeTrack( aegisCount: Int?, eventType: ConcurrencyEventType, isBlocked: Boolean, aegisToken: String?, sessionLimit: Int?, limitName: String?, requestedContentType: String?, contentTypes: List<String>?, networkLimitIds: List<String>?, requestedNetworkId: String? )
    fun linearPlayClickedTrack( tmsGuideId: String?, pageSection: Section?, pageSubSection: Section?, standardizedName: StandardizedName, position: Int, numberOfElements: Int, swimlaneIndex: Int, numberOfSwimlanes: Int )
    fun onSegmentLoaded(index: Int, url: String?, size: Long, duration: Long, downloadTime: Long)
    fun playbackExitBeforeStartTrack(playbackType: PlaybackType, spectrumErrorCode: SpectrumErrorCode?)
    fun playbackFailureBeforeRetryTrack(spectrumError: SpectrumErrorCode)
    fun playerLoadErrorEvent( errorMessage: String?, uri: String?, responseHeaders: String?, responseBody: String?, bytesLoaded: Long, loadDurationMs: Long, bufferedDuration: Long, wasCanceled: Boolean )
    fun playerOperationErrorTrack(spectrumError: SpectrumErrorCode?)
    fun playerResetAttemptLinearTrack(channel: SpectrumChannel?)
    fun playerResetAttemptVodTrack(isRetry: Boolean, isPlaybackStarted: Boolean?, unifiedEvent: UnifiedEvent?, unifiedStream: UnifiedStream?, fromSection: Section?, fromSubSection: Section?)
    fun productPageLinearPlayClickedTrack( pageSection: Section?, pageSubSection: Section?, standardizedName: StandardizedName, unifiedEvent: UnifiedEvent?, position: Int )
    fun reset()
    fun scrubEndTrack(endPosition: Int, scrubSpeed: Int)
    fun scrubStartTrack(startPosition: Int, scrubType: ScrubType?, scrubSpeed: Int)
    fun selectCdvrPlaybackTrack(unifiedEvent: UnifiedEvent?, unifiedStream: UnifiedStream?)
    fun selectLinearForceTuneTrack(channel: SpectrumChannel?, displayType: String?)
    fun selectLinearPlaybackTrack(channel: SpectrumChannel?, fromSection: Section?, isInitialLaunch: Boolean, displayType: String?)
    fun selectTVodPlaybackTrack( unifiedEvent: UnifiedEvent?, unifiedStream: UnifiedStream?, fromSection: Section?, fromSubSection: Section?, name: FeatureName?, type: FeatureType?, step: Int, totalSteps: Int, context: String?, stepName: String? )
    fun selectVodPlaybackTrack(unifiedEvent: UnifiedEvent?, unifiedStream: UnifiedStream?, fromSection: Section?, fromSubSection: Section?, isTrailer: Boolean, standardizedName: StandardizedName?)
    fun setPlaybackCapping(hdcpSupported: Boolean, isL3ForcedByFrameDrop: Boolean)
    fun setPlayerTestFields(droppedFrameCount: Int)
    fun streamUriAcquiredTrack(uri: String?)
    fun trackChange(audioCodec: String?, availableAudioCodecs: List<String>)
    fun tvodPlayClickedTrack( pageSection: Section?, pageSubSection: Section?, standardizedName: StandardizedName, unifiedEvent: UnifiedEvent?, currentStep: Int, totalSteps: Int )
    fun videoErrorTrack(spectrumError: SpectrumErrorCode, failedSegments: List<SegmentInfo>, droppedFramesCount: Int, drmCached: Boolean, videoDecoderSelected: String?)
    fun videoPauseTrack(triggerBy: TriggerBy)
    fun videoResumeTrack(triggerBy: TriggerBy)
    fun videoStartTrack( bitrate: Double, positionMs: Int, actualRuntime: Long, isPlayingDai: Boolean, hdcpSupported: Boolean, drmCached: Boolean, widevineSecurityLevel: String, thumbnailsEnabled: Boolean, thumbnailsAvailable: List<String>, audioCodec: String?, selectedVideoDecoder: String? )
    fun videoStopTrack(reason: StoppedBy)
    fun vodPlayClickedTrack( pageSection: Section?, pageSubSection: Section?, standardizedName: StandardizedName, unifiedEvent: UnifiedEvent?, position: Int )
    fun watchNowClickedTrack( tmsGuideId: String?, pageSubSection: Section?, elementType: String?, uiName: String, standardizedName: StandardizedName, position: Int, numberOfElements: Int, swimlaneIndex: Int )
}
