package com.dranenor.speedtest.sdk.video

import app.core.TaskScheduler
import app.core.VideoTestHarness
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
     * The state after an event of a running stage; a new stage starts its own state (see
     * VideoTestStageStateReducer), other events leave it as it is.
     */
    internal fun stageState(event: Any, stageState: VideoTestStageState): VideoTestStageState = stageState

    internal fun Float?.toObservableOrNever(): Observable<Float> =
        if (this == null) Observable.never() else Observable.just(this)
}
