package com.lanrofen.analytics.model

import com.lanrofen.analytics.definitions.playback.PlaybackState
import com.lanrofen.analytics.definitions.playback.ScrubType
import com.velbelix.data.models.PlaybackType

/**
 * The state of the current playback. The is*Enabled flags switch event groups on; clearData
 * resets the rest for the next playback, except the exit-before-start flag, which reset() clears.
 */
class AnalyticsPlaybackModel {
    var isTuneStartEnabled = true
    var isAdEnabled = true
    var isBitrateEnabled = true
    var isBufferingEnabled = true
    var isTrickPlayEnabled = true
    var isPlayerOperationFailuresEnabled = true

    var playbackState = PlaybackState.INIT
    var streamPlaybackType: PlaybackType = PlaybackType.LINEAR
    var streamStartTimestamp = 0L
    var streamBookmarkPositionSeconds = 0L
    var isPlayedToEnd = false
    var actualRuntime = 0L
    var bitrate = 0.0
    var isPlayingAds = false
    var isPlaybackExitBeforeStartEventTriggered = false
    var scrubStartPosition = 0
    var scrubType: ScrubType? = null
    var lastErrorCode: String? = null
    var lastErrorTimestamp = 0L
    var identifierProviderAssetId: String? = null
    var identifierRecordingId: String? = null
    var identifierTmsGuideId: String? = null
    var identifierTmsProgramId: String? = null
    var identifierTmsSeriesId: String? = null

    fun clearData() {
        playbackState = PlaybackState.INIT
        streamPlaybackType = PlaybackType.LINEAR
        streamStartTimestamp = 0L
        streamBookmarkPositionSeconds = 0L
        isPlayedToEnd = false
        actualRuntime = 0L
        bitrate = 0.0
        isPlayingAds = false
        scrubStartPosition = 0
        scrubType = null
        lastErrorCode = null
        lastErrorTimestamp = 0L
        identifierProviderAssetId = null
        identifierRecordingId = null
        identifierTmsGuideId = null
        identifierTmsProgramId = null
        identifierTmsSeriesId = null
    }
}
