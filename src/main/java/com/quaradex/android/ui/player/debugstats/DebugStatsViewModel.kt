/*
 * Holds the player's debug statistics, with one state flow per value. Each flow is exposed
 * read-only and written only through the setters here. Playback code pushes raw numbers and
 * strings into these setters, and observers collect the public flows. Only resolution and frame
 * rate are turned into display strings here. Every other value is stored exactly as it is passed
 * in. The overlay starts hidden. Clearing resets only the buffer count, so the other stats keep
 * their last values.
 */
package com.quaradex.android.ui.player.debugstats

import com.quaradex.android.ui.viewmodel.Clearable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.math.roundToInt

class DebugStatsViewModel : Clearable {
    /**
     * Starts as false, so the stats are hidden until setVisibility or toggleVisibility is called.
     */
    private val _visibilityState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val visibilityState: StateFlow<Boolean> = _visibilityState

    private val _droppedFramesState: MutableStateFlow<Int> = MutableStateFlow(0)
    val droppedFramesState: StateFlow<Int> = _droppedFramesState

    /**
     * The string stats stay empty until their setter is first called.
     */
    private val _videoCodecState: MutableStateFlow<String> = MutableStateFlow("")
    val videoCodecState: StateFlow<String> = _videoCodecState

    private val _playerStatsResolution: MutableStateFlow<String> = MutableStateFlow("")
    val playerStatsResolution: StateFlow<String> = _playerStatsResolution

    private val _playerStatsFps: MutableStateFlow<String> = MutableStateFlow("")
    val playerStatsFps: StateFlow<String> = _playerStatsFps

    private val _bufferHealthStatsState: MutableStateFlow<Long> = MutableStateFlow(0)
    val bufferHealthStatsState: StateFlow<Long> = _bufferHealthStatsState

    private val _connectionSpeedChartState: MutableStateFlow<Long> = MutableStateFlow(0)
    val connectionSpeedChartState: StateFlow<Long> = _connectionSpeedChartState

    private val _networkActivityChartState: MutableStateFlow<Long> = MutableStateFlow(0)
    val networkActivityChartState: StateFlow<Long> = _networkActivityChartState

    private val _lastLoadedSegmentState: MutableStateFlow<String> = MutableStateFlow("")
    val lastLoadedSegmentState: StateFlow<String> = _lastLoadedSegmentState

    private val _lastLoadedSegmentDurationState: MutableStateFlow<Long> = MutableStateFlow(0)
    val lastLoadedSegmentDurationState: StateFlow<Long> = _lastLoadedSegmentDurationState

    private val _bufferCountState: MutableStateFlow<Int> = MutableStateFlow(0)
    val bufferCountState: StateFlow<Int> = _bufferCountState

    /**
     * Only the buffer count returns to zero; every other stat is left unchanged.
     */
    override fun clear() {
        _bufferCountState.value = 0
    }

    fun setVisibility(show: Boolean) {
        _visibilityState.value = show
    }

    /**
     * Counts the calls made since creation or the last clear; for example, three calls after a
     * clear give 3.
     */
    fun incrementBufferCount() {
        _bufferCountState.value = _bufferCountState.value + 1
    }

    /**
     * Reads the current value through the public view of the same flow, then writes the opposite
     * value.
     */
    fun toggleVisibility() {
        _visibilityState.value = !visibilityState.value
    }

    fun setResolution(width: Int, height: Int) {
        // For example, 1920 and 1080 become "1920 X 1080".
        _playerStatsResolution.value = StringBuilder().append(width).append(" X ").append(height).toString()
    }

    fun setFps(frameRate: Float) {
        // Rounds to the nearest integer, with halves going up: 29.97 gives "30" and 23.5 gives
        // "24". A NaN rate makes roundToInt throw.
        _playerStatsFps.value = frameRate.roundToInt().toString()
    }

    fun setDroppedFrames(droppedFrames: Int) {
        _droppedFramesState.value = droppedFrames
    }

    fun setVideoCodec(videoCodec: String) {
        _videoCodecState.value = videoCodec
    }

    fun setBufferHealthStats(bufferDurationSeconds: Long) {
        // The value is stored as given, with no unit conversion.
        _bufferHealthStatsState.value = bufferDurationSeconds
    }

    fun setConnectionSpeedChart(bitrateEstimate: Long) {
        _connectionSpeedChartState.value = bitrateEstimate
    }

    fun setNetworkActivityChart(bytesTransferred: Long) {
        _networkActivityChartState.value = bytesTransferred
    }

    fun setLastLoadedSegment(segmentUrl: String) {
        _lastLoadedSegmentState.value = segmentUrl
    }

    fun setLastLoadedSegmentDuration(segmentLoadDuration: Long) {
        _lastLoadedSegmentDurationState.value = segmentLoadDuration
    }
}
