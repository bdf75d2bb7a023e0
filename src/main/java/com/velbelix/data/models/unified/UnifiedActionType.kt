/*
 * Enumerates action kinds and groups some of them into companion sets for membership checks.
 * Constant names are camelCase, so name and valueOf use these exact spellings, and renaming a
 * constant changes them.
 */
package com.velbelix.data.models.unified

enum class UnifiedActionType {
    otherWaysToWatch,

    watchTrailerIP,
    watchTrailerOnTv,

    watchOnDemandIP,
    watchOnDemandOnTv,

    resumeOnDemandIP,
    resumeOnDemandOnTv,

    watchLiveIP,
    watchLiveOnTv,

    scheduleSeriesRecording,
    cancelSeriesRecording,
    editSeriesRecording,

    scheduleRecording,
    cancelRecording,
    editRecording,
    deleteRecording,

    cdvrScheduleSeriesRecording,
    cdvrScheduleRecording,
    cdvrCancelSeriesRecording,
    cdvrPlayRecording,
    cdvrResumeRecording,
    cdvrDeleteRecording,
    cdvrEditRecording,
    cdvrEditSeriesRecording,
    cdvrCancelRecording,

    playRecordingOnTv,

    addToWatchList,
    removeFromWatchList,

    episodeList,
    futureAiring,
    rentOnDemand,
    watchSeriesTrailer,
    subscribeUpSell;

    companion object {
        /**
         * Edit and cancel actions for single and series recordings in both families of constants;
         * the delete actions are not included.
         */
        val RecordedActionsSet = setOf(
            cancelSeriesRecording,
            editSeriesRecording,
            cdvrEditSeriesRecording,
            cdvrCancelSeriesRecording,
            cancelRecording,
            editRecording,
            cdvrEditRecording,
            cdvrCancelRecording
        )
        /**
         * Subset of RecordedActionsSet that keeps only the series edit and cancel actions.
         */
        val RecordedSeriesActionsSet = setOf(
            cancelSeriesRecording,
            editSeriesRecording,
            cdvrEditSeriesRecording,
            cdvrCancelSeriesRecording
        )
        /**
         * Only scheduling actions, so this set shares no member with RecordedActionsSet.
         */
        val ScheduleRecordingActionsSet =
            setOf(
                scheduleSeriesRecording,
                scheduleRecording,
                cdvrScheduleSeriesRecording,
                cdvrScheduleRecording
            )
        /**
         * Holds only IP variants; the OnTv actions, the trailer actions and cdvrPlayRecording are
         * left out.
         */
        val WatchableActionSet = setOf(
            watchOnDemandIP,
            resumeOnDemandIP,
            watchLiveIP
        )
    }
}
