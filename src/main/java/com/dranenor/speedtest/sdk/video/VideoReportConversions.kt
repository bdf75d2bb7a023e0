package com.dranenor.speedtest.sdk.video

import app.core.VideoSdk
import app.core.VideoTestConfig
import app.core.VideoTestEvent
import app.core.VideoTestProgress
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

/** The video report as the UTF-8 JSON the handler receives. */
internal fun VideoTestControllerImpl.serializeVideoReport(report: VideoSdk): ByteBuffer =
    StandardCharsets.UTF_8.encode(VideoTestConfig.json.encodeToString(VideoSdk.serializer(), report))

/** The playback progress an event carries, null for other events. */
internal fun VideoTestControllerImpl.progressOrNull(event: VideoTestEvent): Float? =
    (event as? VideoTestProgress)?.progress

/** The suite result handed to the host. */
internal fun app.core.VideoSuiteResult.toSdkVideoSuiteResult(): VideoSuiteResult = VideoSuiteResult()
