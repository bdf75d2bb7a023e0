package com.dranenor.speedtest.sdk.video

/**
 * Default implementation of VideoTestStageFilter. The adaptive stage always runs; a
 * non-adaptive stage stops the test when its advance criteria are not met, and once the
 * adaptive stage has finished, stages whose bitrate does not exceed its end bitrate are skipped.
 */
class DefaultVideoTestStageFilter : VideoTestStageFilter {
    /**
     * Kept across calls so later stages compare against the adaptive stage's end bitrate.
     */
    private var adaptiveStageResult: VideoStageResult? = null
    override fun shouldRunStage(nextStage: VideoStageData, currentStageResult: VideoStageResult?): Boolean {
        if (nextStage.stageType.stageType == VideoTestStageType.adaptive) {
            return true // don't filter the adaptive stage
        }
        var runStage = true
        currentStageResult?.run {
            if (stageType == VideoTestStageType.adaptive) {
                adaptiveStageResult = this
            } else {
                // This is the trivial case where the advance criteria check is used to filter
                // the subsequent non-adaptive stages.
                if (!advanceCriteriaMet) {
                    // A failed non-adaptive stage stops the test before any bitrate comparison.
                    return false
                }
            }

            // Once the adaptive stage has a result, compare its end bitrate
            // with the bitrate of the next stage
            val previousBitrate: Int? = adaptiveStageResult?.endBitrate
            val nextBitrate: Int? = nextStage.stageType.rendition?.bitrate
            if (previousBitrate != null && nextBitrate != null) {
                // Equal bitrates skip: an adaptive end of 3000 skips a 3000 stage and runs a 4500
                // one.
                runStage = (nextBitrate > previousBitrate)
            }
        }
        // The stage also runs when there is no previous result or either bitrate is null.
        return runStage
    }
}
