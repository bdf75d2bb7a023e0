/*
 * Pairs a stage state with a progress value; a null or wrongly typed argument throws
 * ClassCastException.
 */
package com.dranenor.speedtest.sdk.video

internal object VideoTestStateCombiner : Function2<Any?, Any?, VideoTestState> {
    override fun invoke(stageState: Any?, progress: Any?): VideoTestState =
            VideoTestState(stageState as VideoTestStageState, progress as Float)
}
