package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.TdcsParamsController
import com.velbelix.api.presentation.PresentationFactory

/**
 * authClientType is re-read from the settings on every access and switches value with
 * piNxtEnabled. clientType is fixed, and chromecastAuthClientType is a separate value.
 */
class SpectrumTdcsParamsControllerImpl : TdcsParamsController {

    /**
     * Fetch Auth ClientType used for auth service calls
     */
    override val authClientType: String
        get() = if (PresentationFactory.getConfigSettingsPresentationData().settings.piNxtEnabled)
            "stva-android"
        else
            "ONEAPP-ANDROID"

    /**
     * Fetch clientType used for auth service calls
     */
    override val clientType: String
        get() = "ONEAPP-ANDROID"

    /**
     * Client type for the cast service
     */
    override val chromecastAuthClientType: String
    get() = "stva-chromecast"

}
