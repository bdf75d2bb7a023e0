/*
 * String keys for the options of a recording, covering program and series ids, guide id, start and
 * stop adjustments, schedule type and times.
 */
package com.lanrofen.analytics.definitions.recording

enum class RecordingOptions(val value: String) {
    PROGRAM_ID("programId"),
    DELETE_WHEN_SPACE_IS_NEEDED("deleteWhenSpaceIsNeeded"),
    START_ADJUST_MINUTES("startAdjustMinutes"),
    STOP_ADJUST_MINUTES("stopAdjustMinutes"),
    RECORDING_SCHEDULE_TYPE("recordingScheduleType"),
    TMS_GUIDE_ID("tmsGuideId"),
    RECORD_ONLY_NEW("recordOnlyNew"),
    SERIES_ID("seriesId"),
    START_TIME("startTime"),
    END_TIME("endTime")
}
