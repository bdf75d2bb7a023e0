package com.velbelix.api.controllers.impl

import com.lanrofen.analytics.AnalyticsManager
import com.lanrofen.analytics.definitions.modalView.ModalName
import com.velbelix.api.controllers.AnalyticsEASController

/**
 * Reports the emergency alert (EAS) modal to the app's analytics.
 */
class AnalyticsEASControllerImpl : AnalyticsEASController {

    override fun tagModalViewEasSelectActionOk() {
        AnalyticsManager.getInstance().analyticsModalController.modalViewTrack(ModalName.EAS_MESSAGE_MODAL)
    }
}
