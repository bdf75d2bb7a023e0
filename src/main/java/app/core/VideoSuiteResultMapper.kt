/*
 * Builds a VideoSdk report from a VideoSuiteResult in three forms: cancelled (buildResult),
 * successful (buildSuccessResult) and failed (buildErrorResult). Every form that gets past the
 * empty check lists the configured videos from config. When renditions exist, it also takes the
 * resolution from the first rendition and builds one stage per rendition through buildSegments and
 * buildRendition. buildRendition merges each rendition's player and stage events by time, maps
 * them to report event types, and copies errors, shift counts, bitrates and, for full segments,
 * timing and bandwidth data. The quality field is state shared across calls: buildRendition only
 * ever raises it to good, and buildSuccessResult reads it after the stages are built.
 */
package app.core

import com.dranenor.speedtest.videosdk.core.StageResetEvent
import com.dranenor.speedtest.videosdk.core.StageSeekEvent
import com.dranenor.speedtest.videosdk.core.StageStopEvent

internal class VideoSuiteResultMapper(
    private val config: VideoTestConfig
) {

    /**
     * Nothing in this class resets this field to bad. Once any rendition mapped by this instance
     * is good-quality, later success results also report good.
     */
    private var quality: VideoQuality = VideoQuality.bad

    fun buildResult(videoSuiteResult: VideoSuiteResult): VideoSdk {
        val suiteResult = VideoSdk()
        // A cancelled result always carries the userCancel error, even when no stages are built.
        suiteResult.error = VideoErrorSdk(PlaybackExitReason.userCancel, "User Cancelled")
        // The non-empty check also protects buildSegments, whose subList and last() need at least
        // one rendition when includeStart is false.
        if (videoSuiteResult.stage != VideoSuiteStage.CONFIGURING && videoSuiteResult.renditions.isNotEmpty()) {
            suiteResult.resolution =
                videoSuiteResult.renditions.first().toResolution()

            val renditions = buildSegments(videoSuiteResult.renditions, includeStart = false)
            // This replaces any timeout or fixed error that buildRendition set on the last stage.
            renditions.last().error = StageErrorSdk(VideoStageErrorType.userCancel, "User Cancelled")
            suiteResult.stages = renditions.toTypedArray()
        }
        suiteResult.videos = buildStageGroups().toTypedArray()
        return suiteResult
    }

    fun buildSuccessResult(videoSuiteResult: VideoSuiteResult): VideoSdk {
        val suiteResult = VideoSdk()
        // With no renditions, the result has no resolution, stages, userResult or videos.
        if (videoSuiteResult.renditions.isEmpty()) {
            return suiteResult
        }

        val startRendition = videoSuiteResult.renditions.first()
        suiteResult.resolution =
            startRendition.toResolution()

        val renditions = buildSegments(
            videoSuiteResult.renditions,
            includeStart = true
        )

        suiteResult.stages = renditions.toTypedArray()

        // the first adaptive rendition carries the bandwidth figures, falling back to the first one
        val bitrateTest = videoSuiteResult.renditions.firstOrNull { it.isAdaptive } ?: startRendition

        // quality must be read after buildSegments has run, because buildRendition updates it for
        // each rendition.
        suiteResult.userResult =
            VideoUserResult(
                quality = quality,
                testId = videoSuiteResult.testId,
                bandwidthLimit = bitrateTest.bandwidthLimit?.toInt(),
                bandwidthUsed = bitrateTest.bandwidthUsed,
            )

        suiteResult.videos = buildStageGroups().toTypedArray()

        return suiteResult
    }

    fun buildErrorResult(error: BaseException, videoSuiteResult: VideoSuiteResult): VideoSdk {
        // The when below picks the first matching branch. Its order decides the codes for an error
        // that matches more than one type. Any unlisted type maps to unknown for both codes.
        val suiteResult = VideoSdk()
        // A config error has no stage-level code, so its stage error is unknown.
        val (suiteErrorCode, renditionErrorCode) = when (error) {
            is BackgroundedEvent -> ErrorTypes(PlaybackExitReason.userBackground, VideoStageErrorType.userBackground)
            is ResponseError, is DetailedError, is ErrorWithDetails -> ErrorTypes(PlaybackExitReason.playerError, VideoStageErrorType.playerError)
            is RequestError -> ErrorTypes(PlaybackExitReason.startTimeout, VideoStageErrorType.startTimeout)
            is MapMessageException -> ErrorTypes(PlaybackExitReason.timeout, VideoStageErrorType.timeout)
            is ConfigError, is InvalidConfigurationException -> ErrorTypes(PlaybackExitReason.invalidConfig, VideoStageErrorType.unknown)
            else -> ErrorTypes(PlaybackExitReason.unknown, VideoStageErrorType.unknown)
        }

        // The suite error and the stage error share the same message. Their details and events are
        // null when mapDetails returns null.
        val suiteError = VideoErrorSdk()
        suiteError.code = suiteErrorCode
        suiteError.message = error.errorMessage
        suiteError.details = error.mapDetails(::SuiteErrorDetail)?.toTypedArray()

        val stageError = StageErrorSdk()
        stageError.code = renditionErrorCode
        stageError.message = error.errorMessage
        stageError.events = error.mapDetails(::StageErrorEvent)?.toTypedArray()

        suiteResult.error = suiteError
        // Unlike stages, the configured videos are attached even when the failure happened while
        // configuring.
        suiteResult.videos = buildStageGroups().toTypedArray()
        if (videoSuiteResult.stage != VideoSuiteStage.CONFIGURING && videoSuiteResult.renditions.isNotEmpty()) {
            suiteResult.resolution =
                videoSuiteResult.renditions.first().toResolution()

            val renditions = buildSegments(videoSuiteResult.renditions, includeStart = false)
            // The error's stage code replaces any timeout error already set on the last stage.
            renditions.last().error = stageError
            suiteResult.stages = renditions.toTypedArray()
        }
        return suiteResult
    }

    /**
     * One entry per configured video, each listing its configured renditions with name, index,
     * version and duration. The output depends only on config.
     */
    private fun buildStageGroups(): List<VideoSdkVideos> =
        config.videos.map { videoCg ->
            VideoSdkVideos(
                url = videoCg.url,
                renditions = videoCg.renditions.map {
                    VideoSdkRendition(
                        videoCfgName = it.name,
                        videoCfgIndex = it.index,
                        videoCgVersion = VersionDesc(it.version.major, it.version.minor),
                        durationMs = it.durationMs,
                    )
                }
                    .toTypedArray()
            )
        }

    private fun RenditionResult.toResolution(): VideoResolution {
        return VideoResolution(videoWidth, videoHeight)
    }

    /**
     * Example: three renditions with includeStart=false gives the first two as full segments and
     * the third without startDelay, bandwidth, stall, bitrate or buffer data. With
     * includeStart=true, all three are full.
     */
    private fun buildSegments(renditions: List<RenditionResult>, includeStart: Boolean): List<VideoStageSdk> {
        val segments = mutableListOf<VideoStageSdk>()
        (if (includeStart) {
            renditions
        } else {
            // the last rendition is added separately, without the extended data
            renditions.subList(0, renditions.size - 1)
        }).mapTo(segments) { buildRendition(it, true) }
        if (!includeStart) {
            segments.add(buildRendition(renditions.last(), false))
        }
        return segments
    }

    /**
     * fullSegment decides whether the timing, stall, bandwidth and buffer fields are filled in.
     */
    private fun buildRendition(
        rendition: RenditionResult,
        fullSegment: Boolean
    ): VideoStageSdk {
        val renditionType =
            if (rendition.isAdaptive) StageType.adaptive else StageType.fixed
        val mediaSize = rendition.mediaSize
        val width = mediaSize.width
        val height = mediaSize.height
        val bitrateKbps = mediaSize.bitrateKbps
        val resolution =
            StageResolution(width, height, bitrateKbps)
        val reportingEvents = mutableListOf<StageEventSdk>()
        // The remaining fields default to null and are set below as needed.
        val segment =
            VideoStageSdk(
                renditionType, resolution,
            )
        segment.startTime = rendition.startTime

        if (rendition.isAdaptive) {
            // adaptive rendition: events report the rendition of the latest shift
            val mergedEvents: MutableList<Pair<Long, VideoEvent>> = mutableListOf()
            mergedEvents.addAll(rendition.playerEvents)
            mergedEvents.addAll(rendition.stageEvents)
            // sortBy is stable, so at equal timestamps player events stay ahead of stage events.
            mergedEvents.sortBy { it.first }

            // This stays null until the first RenditionShiftEvent. Events before that report a
            // null index and whatever lookupName returns for null.
            var renditionIndex: Int? = null
            mergedEvents.forEach { (time, event) ->

                when (event) {
                    is StageEvent -> {
                        // Only start and failure stage events reach the report.
                        val eventType = when (event) {
                            is StageStartEvent -> StageEventType.start
                            is StageFailureEvent -> StageEventType.failure
                            is StageReadyEvent,
                            is StageProgressEvent,
                            is StageSeekEvent,
                            is StageStopEvent,
                            is StageResetEvent -> null // null means ignore as non-SDK events
                            else -> null
                        }
                        eventType?.run {
                            val report = StageEventSdk(
                                type = eventType,
                                renditionIndex = renditionIndex,
                                renditionName = DataLookup.lookupName(config, renditionIndex),
                                time = time,
                            )
                            reportingEvents.add(report)
                        }
                    }
                    is PlayerEvent -> {
                        val eventType = when (event) {
                            is CancelEvent -> StageEventType.cancel
                            is CompleteEvent -> StageEventType.complete
                            is PlayerReadyEvent, is PlayerProgressEvent -> null // null means ignore as non-SDK events
                            is ResumeEvent -> StageEventType.resume
                            is PreplayBufferEvent -> StageEventType.preplayBuffer
                            is RenditionShiftEvent -> {
                                // The index is updated before the report is built, so the shift
                                // event itself carries the new rendition.
                                renditionIndex = event.renditionIndex
                                StageEventType.renditionShift
                            }
                            is FirstFrameEvent -> StageEventType.firstFrame
                            is StallingEvent -> StageEventType.stalling
                        }
                        eventType?.run {
                            val report = StageEventSdk(
                                type = eventType,
                                renditionIndex = renditionIndex,
                                renditionName = DataLookup.lookupName(config, renditionIndex),
                                time = time,
                            )
                            reportingEvents.add(report)
                        }
                    }
                }
            }
        } else {
            // fixed rendition: index and name come from the selected rendition

            val mergedEvents: MutableList<Pair<Long, VideoEvent>> = mutableListOf()
            mergedEvents.addAll(rendition.playerEvents)
            mergedEvents.addAll(rendition.stageEvents)
            mergedEvents.sortBy { it.first }

            // A fixed rendition must have a FixedRendition selection; otherwise this cast throws
            // ClassCastException.
            val index = (rendition.selection as FixedRendition).info.index
            val name = (rendition.selection as FixedRendition).info.name

            mergedEvents.forEach { (time, event) ->

                when (event) {
                    is StageEvent -> {
                        val eventType = when (event) {
                            is StageStartEvent -> StageEventType.start
                            is StageFailureEvent -> StageEventType.failure
                            is StageReadyEvent,
                            is StageProgressEvent,
                            is StageSeekEvent,
                            is StageStopEvent,
                            is StageResetEvent -> null // null means ignore as non-SDK events
                            else -> null
                        }
                        eventType?.run {
                            val report = StageEventSdk(
                                type = eventType,
                                renditionIndex = index,
                                renditionName = name,
                                time = time,
                            )
                            reportingEvents.add(report)
                        }
                    }
                    is PlayerEvent -> {
                        // Here rendition shifts are dropped, and every event reports the selected
                        // rendition's index and name.
                        val eventType = when (event) {
                            is CancelEvent -> StageEventType.cancel
                            is CompleteEvent -> StageEventType.complete
                            is PlayerReadyEvent, is PlayerProgressEvent, is RenditionShiftEvent -> null // null means ignore as non-SDK events
                            is ResumeEvent -> StageEventType.resume
                            is PreplayBufferEvent -> StageEventType.preplayBuffer
                            is FirstFrameEvent -> StageEventType.firstFrame
                            is StallingEvent -> StageEventType.stalling
                        }
                        eventType?.run {
                            val report = StageEventSdk(
                                type = eventType,
                                renditionIndex = index,
                                renditionName = name,
                                time = time,
                            )
                            reportingEvents.add(report)
                        }
                    }
                }
            }
        }
        segment.events = reportingEvents.toTypedArray()
        // The inner lists of all pairs are flattened in order and each entry is mapped. With no
        // moving averages the field is null, not an empty array.
        segment.renditions =
            if (rendition.movingAverages.isNotEmpty()) {
                val movingAverages = mutableListOf<MovingAverageSdk>()
                rendition.movingAverages.forEach {
                    val item = it.second
                    item.forEach {
                        movingAverages.add(MovingAverageMapper.map(it))
                    }
                }
                movingAverages.toTypedArray()
            } else {
                null
            }

        // A null timeout leaves the stage without an error, unless a fixed error is applied below.
        val stageError =
            when (rendition.timeout) {
                StageTimeout.LOADING_TIMEOUT -> StageErrorSdk(
                    VideoStageErrorType.startTimeout,
                    "Timeout while loading stage",
                )
                StageTimeout.PLAYING_TIMEOUT -> StageErrorSdk(
                    VideoStageErrorType.timeout,
                    "Timeout while playing stage",
                )
                null -> null
            }
        segment.error = stageError
        segment.duration = rendition.duration
        if (rendition.isAdaptive) {
            segment.upshiftCount = rendition.upshiftCount
            segment.downshiftCount = rendition.downshiftCount
            segment.renditionSwitches = rendition.renditionSwitches
            segment.maxBitrate = rendition.maxBitrate
            segment.minBitrate = rendition.minBitrate
        } else {
            segment.renditionName = (rendition.selection as? FixedRendition)?.info?.name
            // For fixed renditions, a timeout error takes precedence over fixedError.
            segment.error = segment.error ?: rendition.fixedError
        }

        // quality only ever moves from bad to good.
        if (rendition.isGoodQuality) quality = VideoQuality.good

        if (fullSegment) {
            segment.startDelay = rendition.startDelay?.toInt()
            segment.bandwidthLimit = rendition.bandwidthLimit?.toInt()
            segment.isStalled = rendition.isStalled
            // stallDuration is not nullable, so full segments always get a stall duration,
            // possibly 0.
            segment.stallDuration = rendition.stallDuration.toInt()
            segment.averageBitrate = rendition.averageBitrate
            segment.bandwidthUsed = rendition.bandwidthUsed
            segment.bufferSizes = rendition.bufferSizes
        }
        return segment
    }


}
