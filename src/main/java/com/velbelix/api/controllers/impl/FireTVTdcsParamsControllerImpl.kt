/*
 * Supplies the Fire TV values for the TDCS client parameters: most are fixed strings, buildType
 * and chromecastAuthClientType defer to the interface defaults, and deviceType joins the app type
 * with the device's manufacturer and model.
 */
package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.TdcsParamsController
import com.velbelix.api.presentation.PresentationFactory

class FireTVTdcsParamsControllerImpl : TdcsParamsController {

    override val clientType: String
        get() = "ONEAPP-ANDROIDTV"

    override val buildType: String
        get() = super.buildType

    override val chromecastAuthClientType: String
        get() = super.chromecastAuthClientType

    /**
     * Built on each read, so a manufacturer "M" with model "X" gives "FireTV|M X".
     */
    override val deviceType: String
        get() = "$appType|" +
                "${PresentationFactory.getApplicationPresentationData().manufacturer} " +
                PresentationFactory.getApplicationPresentationData().model

    override val appType: String
        get() = "FireTV"

    override val authClientType: String
        get() = "ONEAPP-FIRETV"

    override val quantumDeviceType: String
        get() = "fireTV"

    override val technologyType: String
        get() = "FireOS"
}
