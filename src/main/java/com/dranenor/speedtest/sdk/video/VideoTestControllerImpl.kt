package com.dranenor.speedtest.sdk.video

import app.core.BufferingWhilePlaying
import app.core.PlaybackReady
import app.core.PlayerFirstFrameEvent
import app.core.TaskScheduler
import app.core.VideoTestEvent
import app.core.VideoTestHarness
import app.core.VideoTestStageChange
import com.dranenor.speedtest.sdk.internal.VideoTestController
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The engine's video test: runs on the harness, with the view source, stage filter and url
 * selector the host set in the component holder. The stage state of the running test is published
 * on stageStateSubject.
 */
class VideoTestControllerImpl(
    private val mainThreadHandler: TaskScheduler,
    private val videoTestHarness: VideoTestHarness,
    private val videoTestComponentHolder: VideoTestComponentHolder
) : VideoTestController {
    internal val stageStateSubject: BehaviorSubject<VideoTestStageState> = BehaviorSubject.create()

    /**
     * The state after an event of a running stage: a stage change starts the new stage's state, the
     * first frame marks it shown, a stall and the recovery from it mark and clear the stall; other
     * events leave it as it is.
     */
    internal fun stageState(event: VideoTestEvent, stageState: VideoTestStageState): VideoTestStageState =
        when (event) {
            is VideoTestStageChange -> event.newStage.toSdkStageState(event.url.toSdkAssetUrl())
            is PlayerFirstFrameEvent -> stageState.showFirstFrame()
            BufferingWhilePlaying -> stageState.stall()
            PlaybackReady -> stageState.resume()
            else -> stageState
        }

    internal fun Float?.toObservableOrNever(): Observable<Float> =
        if (this == null) Observable.never() else Observable.just(this)
}
