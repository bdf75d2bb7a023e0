package com.lanrofen.analytics.definitions.recording

enum class ScheduleRecordSteps {
    SELECT_RECORD,
    RECORD_MODAL_VIEW,
    CANCEL_CONFIRM_RECORD,
    REQUEST_TO_RECORD,
    TOTAL_STEPS;

    /**
     * One-based: SELECT_RECORD is 1, TOTAL_STEPS 5.
     */
    fun value(): Int = ordinal + 1
}
