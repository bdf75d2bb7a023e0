/*
 * Folds video test events into a holder of the current stage state and pushes each newly computed
 * state to the controller's subject.
 */
package com.dranenor.speedtest.sdk.video

import app.core.VideoTestEvent
import app.core.VideoTestStageChange

// Advances the current stage state with each event and publishes it; before a stage
// is known, only a stage change event starts one.
internal class VideoTestStageStateReducer(
        private val controller: VideoTestControllerImpl
) : Function2<Any?, Any?, VideoTestStageStateHolder> {
    /**
     * The holder must be a VideoTestStageStateHolder. The event is cast only once a stage is
     * known, so before that any non-stage-change event leaves the state null and publishes
     * nothing.
     */
    override fun invoke(holder: Any?, event: Any?): VideoTestStageStateHolder =
            (holder as VideoTestStageStateHolder)
                    .run {
                        // copy returns a new holder and leaves the incoming one unchanged.
                        copy(
                                stageState = if (stageState != null) {
                                    // Every event after the first stage publishes the controller's
                                    // result, even when it equals the previous state.
                                    controller.stageState(event as VideoTestEvent, stageState).also { newStageState ->
                                        controller.stageStateSubject.onNext(
                                                newStageState)
                                    }
                                } else {
                                    (event as? VideoTestStageChange)?.run {
                                        // A freshly started stage begins with no first frame shown
                                        // and the stall flag set. See toSdkStageState.
                                        newStage.toSdkStageState(url.toSdkAssetUrl()).also { newStageState ->
                                            controller.stageStateSubject.onNext(
                                                    newStageState)
                                        }
                                    }
                                }
                        )
                    }
}
