/*
 * Keeps the player's captions flag in step with the stored user choice, falling back to the
 * Android system captioning setting when none is stored. load reads the stored value, and
 * userSetClosedCaptionsEnabled updates the flag and then stores it. Both require a
 * ClosedCaptionsPersistenceController registered in Persistence.context and throw when it is
 * absent.
 */
package com.velbelix.api.controllers.impl

import android.content.Context
import android.view.accessibility.CaptioningManager
import com.velbelix.api.controllers.ClosedCaptionsController
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.persistence.Persistence
import com.velbelix.persistence.controller.ClosedCaptionsPersistenceController

class ClosedCaptionsControllerImpl : ClosedCaptionsController {

    override fun load() {
        val controller = Persistence.context?.getController(ClosedCaptionsPersistenceController::class.java) as ClosedCaptionsPersistenceController?
            ?: throw Exception("Controller ${ClosedCaptionsPersistenceController::class.java} is not defined in ${Persistence.context}. Please define it within ${Persistence.context}.")
        // A null stored value means the user never chose, so the system captioning setting
        // decides.
        PresentationFactory.getPlayerPresentationData().isCaptionsEnabled = controller.closedCaptionsEnabled ?: closedCaptionsFromSystemSetting()
    }

    override fun userSetClosedCaptionsEnabled(enabled: Boolean) {
        // The in-memory flag is set before the controller lookup, so if that lookup throws, the
        // flag has changed but is not stored.
        PresentationFactory.getPlayerPresentationData().isCaptionsEnabled = enabled
        val controller = Persistence.context?.getController(ClosedCaptionsPersistenceController::class.java) as ClosedCaptionsPersistenceController?
            ?: throw Exception("Controller ${ClosedCaptionsPersistenceController::class.java} is not defined in ${Persistence.context}. Please define it within ${Persistence.context}.")
        controller.closedCaptionsEnabled = enabled
    }

    private fun closedCaptionsFromSystemSetting(): Boolean {
        // CaptioningManager.isEnabled reflects the system-wide captions accessibility preference.
        val captioningManager = PresentationFactory.getApplicationPresentationData().appContext
            .getSystemService(Context.CAPTIONING_SERVICE) as CaptioningManager

        return captioningManager.isEnabled
    }
}
