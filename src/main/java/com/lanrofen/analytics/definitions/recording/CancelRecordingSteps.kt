package com.lanrofen.analytics.definitions.recording

enum class CancelRecordingSteps {
    SELECT_TO_CANCEL,
    CANCEL_MODAL_VIEW,
    OK_CANCEL_CONFIRM,
    REQUEST_TO_CANCEL,
    TOTAL_STEPS;

    /**
     * One-based, like DeleteRecordingSteps.
     */
    val value: Int get() = ordinal + 1
}
