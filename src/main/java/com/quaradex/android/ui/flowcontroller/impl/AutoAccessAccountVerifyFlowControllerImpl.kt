package com.quaradex.android.ui.flowcontroller.impl

import android.app.Activity
import com.velbelix.api.controllers.ControllerFactory
import com.quaradex.android.ui.flowcontroller.AutoAccessAccountVerifyFlowController

/**
 * An auto-access login (without credentials, by the network the device is on) is accepted unless
 * the start-up marked it as failed.
 */
class AutoAccessAccountVerifyFlowControllerImpl : AutoAccessAccountVerifyFlowController {
    override fun verifyAutoAccessAccountType(activity: Activity): Boolean =
        !ControllerFactory.applicationStartupController.isAutoAccessFailure()
}
