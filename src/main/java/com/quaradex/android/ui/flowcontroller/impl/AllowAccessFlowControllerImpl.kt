package com.quaradex.android.ui.flowcontroller.impl

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.quaradex.android.ui.flowcontroller.AllowAccessFlowController

class AllowAccessFlowControllerImpl : AllowAccessFlowController {
    /**
     * true when the network the device is on (out of home) gives no access to the app.
     */
    override fun blockedOOHAccess(): Boolean = !ControllerFactory.networkLocationController
        .isAppAccessAllowed(PresentationFactory.getNetworkStatusPresentationData().currentStatus)
}
