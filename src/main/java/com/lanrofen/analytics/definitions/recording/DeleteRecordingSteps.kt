/*
 * Ordered steps of deleting a recording, numbered from one.
 */
package com.lanrofen.analytics.definitions.recording

enum class DeleteRecordingSteps {
    SELECT_DELETE,
    DELETE_MODAL_VIEW,
    CANCEL_CONFIRM_RECORD,
    REQUEST_TO_DELETE,
    TOTAL_STEPS;

    /**
     * For example, SELECT_DELETE is 1 and TOTAL_STEPS is 5; reordering constants renumbers them.
     */
    val value: Int get() = ordinal + 1
}
