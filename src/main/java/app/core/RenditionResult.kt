package app.core

/**
 * What one stage measured while it played its url: the events with their times, the media size,
 * rendition shifts and stalls, and how it ended.
 */
class RenditionResult(val stage: VideoStage, val url: VideoAssetUrl, val startTime: Long) {
    val isAdaptive: Boolean get() = stage is AdaptiveStage
    val selection: FixedRendition? = (stage as? FixedStage)?.let { FixedRendition(it.rendition) }
    var videoWidth: Int? = null
    var videoHeight: Int? = null
    /** A fixed stage's rendition; an adaptive stage's latest, unknown (0) before its first selection. */
    var mediaSize: StageResolution = (stage as? FixedStage)?.rendition
        ?.let { StageResolution(it.resolution.width, it.resolution.height, it.bitrate) } ?: StageResolution(0, 0, 0)
    val playerEvents: MutableList<Pair<Long, PlayerEvent>> = mutableListOf()
    val stageEvents: MutableList<Pair<Long, StageEvent>> = mutableListOf()
    /** Moving-average bitrate samples (time, kbps), grouped by the time they were taken. */
    val movingAverages: MutableList<Pair<Long, List<Pair<Long, Int>>>> = mutableListOf()
    var timeout: StageTimeout? = null
    var fixedError: StageErrorSdk? = null
    var duration: Long? = null
    var upshiftCount: Int = 0
    var downshiftCount: Int = 0
    var renditionSwitches: Int = 0
    var maxBitrate: Int? = null
    var minBitrate: Int? = null
    var averageBitrate: Int? = null
    var startDelay: Long? = null
    var isStalled: Boolean = false
    var stallDuration: Long = 0
    var bandwidthLimit: Long? = null
    var bandwidthUsed: Long? = null
    var bufferSizes: Array<Long>? = null
    /** Whether the stage played its advance share of the duration without a timeout. */
    var isGoodQuality: Boolean = false
}
