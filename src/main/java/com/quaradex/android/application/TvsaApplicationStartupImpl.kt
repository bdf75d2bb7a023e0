/*
 * Sets up the TVSA variant by installing its controller and flow-controller contexts and marking
 * the application type, then runs the shared startup.
 */
package com.quaradex.android.application

import android.app.Application
import com.velbelix.api.controllers.setControllerContext
import com.velbelix.api.presentation.ApplicationPresentationData
import com.velbelix.api.presentation.PresentationFactory
import com.quaradex.android.ui.flowcontroller.TVSAFlowControllerContext
import com.quaradex.android.ui.flowcontroller.setFlowControllerContext

class TvsaApplicationStartupImpl : BaseApplicationStartupImpl() {

    override fun onCreate(application: Application) {
        setControllerContext(TvsaControllerContext())
        setFlowControllerContext(TVSAFlowControllerContext())
        PresentationFactory.getApplicationPresentationData().applicationType = ApplicationPresentationData.ApplicationType.TVSA
        // This is called last so that both contexts and the TVSA type are already set when the
        // base onCreate runs.
        super.onCreate(application)
    }
}
