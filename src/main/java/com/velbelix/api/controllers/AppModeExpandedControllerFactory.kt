package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.DefaultAppModeExpandedControllerImpl

/**
 * The delegated lambda runs per call, so each result is new.
 */
internal object AppModeExpandedControllerFactory :
        () ->  DefaultAppModeExpandedControllerImpl by { DefaultAppModeExpandedControllerImpl() }
