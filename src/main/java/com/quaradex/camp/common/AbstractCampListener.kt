package com.quaradex.camp.common

/**
 * Receives a CampPlayer's events. Each event first reaches [onEvent], then its typed callback.
 * The typed callbacks do nothing unless overridden; the four frequent ones must be written out.
 */
abstract class AbstractCampListener {

    enum class BufferingEventType { BUFFERING_START, BUFFERING_END }

    open fun onEvent(event: Event) {}

    open fun onTimedMetaData(event: Event.EventTimedMetaData) {}
    open fun onDrmSessionManagerError(event: Event.EventDrmSessionManagerError) {}
    open fun onAdEvent(event: Event.EventAdvertising) {}
    abstract fun onFrameDrops(event: Event.EventFrameDrops)
    abstract fun onPlayerLoadError(event: Event.EventPlayerLoadError)
    open fun onHardwareDecoderInitFailure(event: Event.EventHardwareDecoderInitFailed) {}
    open fun onVideoDecoderInitialized(event: Event.VideoDecoderInitialized) {}
    open fun onDrmSessionEstablished(event: Event.EventDrmSessionEstablished) {}
    open fun onSeekCompleted(event: Event.EventSeekCompleted) {}
    open fun onSeekStarted(event: Event.EventSeekStarted) {}
    abstract fun onBandwidthMeterUpdate(event: Event.EventBandwidthMeterUpdate)
    abstract fun onLoadCompleted(event: Event.EventLoadCompleted)
    open fun onManifestLoadStarted(event: Event.EventManifestLoadStarted) {}
    open fun onVideoOpened(event: Event.EventVideoOpened) {}
    open fun onNonFatalPlayerError(event: Event.EventNonFatalPlayerError) {}
    open fun onPlayerError(event: Event.EventPlayerError) {}
    open fun onPositionChanged(event: Event.EventPositionChanged) {}
    open fun onVideoStopped(event: Event.EventVideoStopped) {}
    open fun onEndOfContent(event: Event.EventEndOfContent) {}
    open fun onVideoStarted(event: Event.EventVideoStarted) {}
    open fun onVideoInitializing(event: Event.EventVideoInitializing) {}
    open fun onBitRateChange(event: Event.EventBitRateChange) {}
    open fun onPlayRateChanged(event: Event.EventPlayRateChanged) {}
    open fun onTracksInfoChanged(event: Event.EventOnTracksInfoChanged) {}
    open fun onBuffering(event: Event.EventBuffering) {}
    open fun onVideoSizeChanged(event: Event.EventVideoSizeChanged) {}
}
