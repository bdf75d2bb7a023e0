package com.quaradex.android.ui.flowcontroller.impl

import android.app.Activity
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.logging.SystemLog
import com.quaradex.android.ui.flowcontroller.TakeOverFlowController

/**
 * The take-over promotion shown at launch, when the server has one for this device.
 */
class TakeOverFlowControllerImpl : TakeOverFlowController {
    override fun shouldShowTakeOver(): Boolean =
        ControllerFactory.takeOverController.getPromotionToDisplay(ControllerFactory.deviceController.isKindleDevice()) != null

    override fun showTakeOver(activity: Activity) {
        SystemLog.getLogger().w(LOG_TAG, "showTakeOver(): this build has no take-over screen")
    }

    private companion object {
        const val LOG_TAG = "TakeOverFlow"
    }
}
