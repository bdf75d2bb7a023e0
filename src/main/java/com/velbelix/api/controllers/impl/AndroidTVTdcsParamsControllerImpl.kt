/*
 * Supplies fixed Android TV identifiers for TdcsParamsController; each value is a constant string
 * except deviceType, which joins appType with the device manufacturer and model from the
 * application presentation data.
 */
package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.TdcsParamsController
import com.velbelix.api.presentation.PresentationFactory

class AndroidTVTdcsParamsControllerImpl : TdcsParamsController {

    override val authClientType: String
        get() = "ONEAPP-ANDROIDTV"

    override val clientType: String = "ONEAPP-ANDROIDTV"

    /**
     * Rebuilt on each read, for example "AndroidTV|M X" for manufacturer "M" and model "X".
     */
    override val deviceType: String
        get() = appType + "|" + PresentationFactory.getApplicationPresentationData().manufacturer + " " +
                PresentationFactory.getApplicationPresentationData().model

    override val appType: String
        get() = "AndroidTV"

    override val technologyType: String
        get() = "AndroidTV"

    override val quantumDeviceType: String
        get() = "androidTV"

}
