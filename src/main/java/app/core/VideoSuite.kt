package app.core

import java.util.UUID

/**
 * Runs the stages of one video test in order, each on a player loaded on the player holder's host,
 * and turns what the player reports into the stage's events. Each stage records a
 * RenditionResult: it fails when its first frame does not show within its start timeout, or when
 * it does not finish within its timeout, and completes after playing its duration. The stage filter
 * decides before each stage whether it runs, given the result of the stage before it.
 */
class VideoSuite(
    private val resourceManager: Tagged,
    private val stageBuilder: VideoStageBuilder,
    private val listener: VideoSuiteController,
    private val options: VideoSuiteOptions,
    private val support: VideoSuiteSupport
) : ReportScheduler {
    var isSessionActive: Boolean = false
        private set
    private var stage = VideoSuiteStage.CONFIGURING
    private val testId = UUID.randomUUID().toString()
    private val renditions = mutableListOf<RenditionResult>()
    private val pending = ArrayDeque<VideoStage>()
    private var current: RenditionResult? = null
    private var stallStart: Long? = null
    private var firstFrameShown = false
    private val startTimeout = Runnable { current?.let { endStage(it, StageTimeout.LOADING_TIMEOUT) } }
    private val playTimeout = Runnable { current?.let { endStage(it, StageTimeout.PLAYING_TIMEOUT) } }
    private val completion = Runnable { current?.let { onPlayerEvent(CompleteEvent) } }

    /** Builds the stages and runs the first; a configuration that can't be run fails the start. */
    fun start() {
        if (stage != VideoSuiteStage.CONFIGURING) return
        val stages = try {
            stageBuilder.build(options.config)
        } catch (e: BaseException) {
            stage = VideoSuiteStage.FINISHED
            listener.onSuiteStartFailed(this, e)
            return
        }
        pending.addAll(stages)
        stage = VideoSuiteStage.RUNNING
        isSessionActive = true
        runNextStage()
    }

    /** The result so far; a final result cancels the stage that is still running. */
    fun result(final: Boolean): VideoSuiteResult {
        if (final && isSessionActive) {
            current?.let {
                it.playerEvents.add(support.now() to CancelEvent)
                stopStage(it)
            }
            current = null
            stage = VideoSuiteStage.FINISHED
            isSessionActive = false
        }
        return VideoSuiteResult(stage, renditions.toList(), testId)
    }

    /**
     * The adaptive player selected [rendition]. After its first selection each change counts as a
     * switch, up or down by bitrate.
     */
    fun onVideoQualitySelection(rendition: Rendition) {
        val result = current ?: return
        val previous = result.mediaSize.bitrateKbps
        if (previous > 0 && rendition.bitrate != previous) {
            if (rendition.bitrate > previous) result.upshiftCount++ else result.downshiftCount++
            result.renditionSwitches++
        }
        result.maxBitrate = maxOf(result.maxBitrate ?: rendition.bitrate, rendition.bitrate)
        result.minBitrate = minOf(result.minBitrate ?: rendition.bitrate, rendition.bitrate)
        result.mediaSize = StageResolution(rendition.resolution.width, rendition.resolution.height, rendition.bitrate)
        result.playerEvents.add(support.now() to RenditionShiftEvent(rendition.index))
    }

    /** The player stalled for a moment: the running stage records a stall. */
    fun onIntermittentFailure() {
        current?.let { onPlayerEvent(StallingEvent) }
    }

    /**
     * The host's view changed size: the running stage records the size it now shows, and an
     * adaptive stage limited to the view follows the new size.
     */
    fun onViewLayoutChange() {
        val result = current ?: return
        (resourceManager as? VideoPlayerHolder)?.host?.let {
            result.videoWidth = it.videoWidth()
            result.videoHeight = it.videoHeight()
        }
        constrain(result)
    }

    /** A fixed stage plays only its rendition; an adaptive one is limited to the view if the options say so. */
    private fun constrain(result: RenditionResult) {
        (resourceManager as? VideoPlayerHolder)?.host
            ?.constrain((result.stage as? FixedStage)?.rendition, options.limitAdaptiveVideoResolutionToViewSize)
    }

    /** What the running stage's player reports, as the stage's player events. */
    override fun onEvent(event: VideoTestEvent) {
        val result = current ?: return
        when (event) {
            is PlaybackError -> onPlayerFailure(event.error)
            is PlaybackEnded -> onPlayerEvent(CompleteEvent)
            BufferingWhilePlaying -> onPlayerEvent(StallingEvent)
            BufferingWhileLoading -> onPlayerEvent(PreplayBufferEvent)
            PlaybackReady -> onPlayerEvent(ResumeEvent)
            is PlayerFirstFrameEvent -> {
                result.videoWidth = event.playerWidth
                result.videoHeight = event.playerHeight
                PlaybackStartAction(this, result.startTime)()
                onPlayerEvent(FirstFrameEvent)
            }
            is VideoTestProgress -> onPlayerEvent(PlayerProgressEvent(event.progress))
        }
    }

    /** Playback of the running stage started [now], [startTime] being when the stage started. */
    override fun recordPhase(now: Long, phase: PlaybackPhase, startTime: Long) {
        val result = current ?: return
        if (phase == PlaybackPhase.PLAYBACK && result.startDelay == null) result.startDelay = now - startTime
    }

    /** A player event of the running stage. */
    internal fun onPlayerEvent(event: PlayerEvent) {
        val result = current ?: return
        val now = support.now()
        result.playerEvents.add(now to event)
        when (event) {
            FirstFrameEvent -> if (!firstFrameShown) {
                firstFrameShown = true
                if (result.startDelay == null) result.startDelay = now - result.startTime
                support.cancel(startTimeout)
                support.schedule(completion, result.stage.config.durationMs)
            }
            StallingEvent, PreplayBufferEvent -> if (stallStart == null && firstFrameShown) {
                stallStart = now
                result.isStalled = true
            }
            ResumeEvent -> stallStart?.let {
                result.stallDuration += now - it
                stallStart = null
            }
            CompleteEvent -> endStage(result, null)
            else -> Unit
        }
    }

    /** The running stage's player failed. */
    internal fun onPlayerFailure(error: BaseException) {
        val result = current ?: return
        result.stageEvents.add(support.now() to StageFailureEvent(error))
        result.fixedError = StageErrorSdk(VideoStageErrorType.playerError, error.errorMessage)
        endStage(result, null)
    }

    private fun runNextStage() {
        current = null
        while (true) {
            val next = pending.removeFirstOrNull() ?: break
            if (!options.videoTestStageFilter.shouldRunStage(next, renditions.lastOrNull())) continue
            val result = RenditionResult(next, options.videoTestStageUrlSelector.selectUrl(next), support.now())
            renditions.add(result)
            current = result
            firstFrameShown = false
            stallStart = null
            result.stageEvents.add(result.startTime to StageStartEvent)
            support.schedule(startTimeout, next.config.startTimeoutMs)
            support.schedule(playTimeout, next.config.timeoutMs)
            play(result)
            return
        }
        stage = VideoSuiteStage.FINISHED
        isSessionActive = false
        listener.onSuiteFinished(this)
    }

    /** Loads the stage's url on a player on the holder's host; without a host the stage fails. */
    private fun play(result: RenditionResult) {
        val holder = resourceManager as? VideoPlayerHolder
        if (holder == null) {
            onPlayerFailure(ResponseError("No host", null))
            return
        }
        PlaylistLoadAction(holder, { loaded ->
            when (loaded) {
                is Result.Success -> if (current === result) {
                    loaded.value.listener = this
                    constrain(result)
                }
                is Result.Failure -> if (current === result) onPlayerFailure(loaded.error)
            }
        }, result.url.url, result.stage.video.renditions, true)()
    }

    private fun stopStage(result: RenditionResult) {
        support.cancel(startTimeout)
        support.cancel(playTimeout)
        support.cancel(completion)
        stallStart?.let { result.stallDuration += support.now() - it }
        stallStart = null
        result.duration = support.now() - result.startTime
        (resourceManager as? VideoPlayerHolder)?.stop()
    }

    private fun endStage(result: RenditionResult, timeout: StageTimeout?) {
        if (current !== result) return
        stopStage(result)
        result.timeout = timeout
        val played = (result.duration ?: 0) - (result.startDelay ?: 0) - result.stallDuration
        result.isGoodQuality = timeout == null && result.fixedError == null &&
            played * 100 >= result.stage.config.durationMs * result.stage.config.advancePercentage
        runNextStage()
    }
}
