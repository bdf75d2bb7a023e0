package com.quaradex.android.ui.flowcontroller.impl

import android.content.Context
import com.velbelix.api.controllers.ControllerFactory
import com.quaradex.android.ui.flowcontroller.AppReinitFlowController

class AppReinitFlowControllerImpl : AppReinitFlowController {
    override fun activateAppReinitFlow(context: Context) {
        ControllerFactory.appReinitController.activateAppReinitRefreshJob()
    }
}
