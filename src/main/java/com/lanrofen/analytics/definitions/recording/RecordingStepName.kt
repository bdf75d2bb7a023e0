/*
 * Names steps in the recording flow, picking one of two strings per step from a capability check
 * made each time value is read.
 */
package com.lanrofen.analytics.definitions.recording

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.persistence.entities.capabilities.CapabilityType

/**
 * cdvrValue defaults to rdvrValue, so steps given one string report it either way; only the
 * confirm steps differ.
 */
enum class RecordingStepName (private val rdvrValue: String,
                              private val cdvrValue: String = rdvrValue) {
    PRODUCT_PAGE("productPage"),
    DVR_SCHEDULED("dvrScheduled"),
    DVR_CONFIRM_RECORD("rdvrConfirmRecord", "cdvrConfirmRecord"),
    REQUEST_TO_RECORD("requestToRecord"),
    DVR_CONFIRM_CANCELLATION("rdvrConfirmCancellation", "cdvrConfirmCancellation"),
    REQUEST_TO_CANCEL_RECORDING("requestToCancelRecording"),
    DVR_CONFIRM_DELETION("rdvrConfirmDeletion", "cdvrConfirmDeletion"),
    REQUEST_TO_DELETE_RECORDING("requestToDeleteRecording"),
    DVR_CONFIRM_EDIT("rdvrConfirmEdit", "cdvrConfirmEdit"),
    REQUEST_TO_EDIT_RECORDING("requestToEditRecording");

    /**
     * Recomputed on every read, so it follows the current DvrOperations authorization:
     * DVR_CONFIRM_RECORD gives rdvrConfirmRecord when authorized, otherwise cdvrConfirmRecord.
     */
    val value: String
        get() {
            return if (ControllerFactory.capabilitiesController
                            .isAuthorizedFor(CapabilityType.DvrOperations)) {
                rdvrValue
            } else {
                cdvrValue
            }
        }
}
