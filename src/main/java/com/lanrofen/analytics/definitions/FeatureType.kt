/*
 * Gives each feature a string that depends on the DVR mode, which value reads from the
 * capabilities controller on every access, so it can change at runtime.
 */
package com.lanrofen.analytics.definitions

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.persistence.entities.capabilities.CapabilityType

/**
 * cdvrValue defaults to rdvrValue, so single-string entries such as TVOD_PURCHASE give the same
 * value in either mode.
 */
enum class FeatureType(private val rdvrValue: String, private val cdvrValue: String = rdvrValue) {
    TVOD_PURCHASE("tvodPurchase"),
    FEATURE_TOUR("featureTour"),
    DVR_REQUEST_TO_RECORD("rdvrRequestToRecord", "cdvrRequestToRecord"),
    DVR_REQUEST_TO_DELETE("rdvrRequestToDelete", "cdvrRequestToDelete"),
    DVR_REQUEST_TO_EDIT("rdvrRequestToEdit", "cdvrRequestToEdit"),
    DVR_REQUEST_TO_CANCEL("rdvrRequestToCancel", "cdvrRequestToCancel"),
    STREAM2_BUY_FLOW("stream2buyFlow");

    val value: String
        get() =
            if(ControllerFactory.capabilitiesController.isAuthorizedFor(CapabilityType.DvrOperations)) {
                rdvrValue
            } else {
                cdvrValue
            }
}
