/*
 * Converts between core and SDK video types and derives the follow-on stage states for resume,
 * first frame and stall. Each derived state is a new VideoTestStageState that copies stage and url
 * and rewrites only the first-frame flag and the fourth, stall flag. Asset URLs convert field for
 * field in both directions.
 */
package com.dranenor.speedtest.sdk.video

import app.core.AdaptiveStage
import app.core.BackgroundedEvent
import app.core.BaseException
import app.core.ConfigError
import app.core.DetailedError
import app.core.ErrorWithDetails
import app.core.FixedStage
import app.core.InvalidConfigurationException
import app.core.MapMessageException
import app.core.Rendition
import app.core.RequestError
import app.core.Resolution
import app.core.ResponseError
import app.core.StageMissingError
import app.core.VideoAssetUrl
import app.core.VideoStage

/**
 * Keeps firstFrameShown and clears the stall flag that stall() sets.
 */
internal fun VideoTestStageState.resume() =
        VideoTestStageState(stage, url, firstFrameShown, false)

/**
 * Also clears the stall flag, so a state that is (false, true) becomes (true, false).
 */
internal fun VideoTestStageState.showFirstFrame() =
        VideoTestStageState(stage, url, true, false)

/**
 * Keeps firstFrameShown and sets the stall flag, so (true, false) becomes (true, true).
 */
internal fun VideoTestStageState.stall() =
        VideoTestStageState(stage, url, firstFrameShown, true)

internal fun VideoAssetUrl.toSdkAssetUrl() = AssetUrl(name, displayName, url)

/**
 * The message passes through unchanged; toSdkErrorType picks the type.
 */
internal fun BaseException.toSdkError() =
        VideoTestError(message, toSdkErrorType())

/**
 * Branches are tried in order, so a type matching several is checks takes the earliest.
 * StageMissingError compares by equality; any other error counts as a playback failure.
 */
internal fun BaseException.toSdkErrorType() = when (this) {
    is InvalidConfigurationException, is ConfigError -> VideoTestErrorType.invalidConfig
    is ResponseError -> VideoTestErrorType.videoPlayerCreationFailed
    is DetailedError -> VideoTestErrorType.videoPlayerPlayback
    is RequestError -> VideoTestErrorType.videoPlayerLoadTimeout
    is MapMessageException -> VideoTestErrorType.videoPlayerStallTimeout
    is ErrorWithDetails -> VideoTestErrorType.videoMediaCodecException
    StageMissingError -> VideoTestErrorType.videoTestStageMissing
    is BackgroundedEvent -> VideoTestErrorType.userBackground
    else -> VideoTestErrorType.videoPlayerPlayback
}

internal fun Rendition.toSdkRendition() = VideoTestStageRendition(id, bitrate, frameRate, resolution.toSdkResolution())

internal fun Resolution.toSdkResolution() = VideoTestResolution(width, height)

/**
 * Adaptive stages carry no rendition, and fixed stages carry their converted one. Each new state
 * starts with firstFrameShown false and stalled true, so it counts as stalled until resume or
 * showFirstFrame clears the flag.
 */
internal fun VideoStage.toSdkStageState(url: AssetUrl) = VideoTestStageState(
        when (this) {
            is AdaptiveStage -> VideoTestStage(VideoTestStageType.adaptive, null)
            is FixedStage -> VideoTestStage(VideoTestStageType.fixed, rendition.toSdkRendition())
        },
        url,
        false,
        true)

/**
 * Uses the same branch choice as toSdkStageState without building a state.
 */
internal fun VideoStage.toSdkStageType() = when (this) {
    is AdaptiveStage -> VideoTestStageType.adaptive
    is FixedStage -> VideoTestStageType.fixed
}

/**
 * Reverses toSdkAssetUrl.
 */
internal fun AssetUrl.toVideoAssetUrl() = VideoAssetUrl(name, displayName, url)
