package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.DefaultAltCustExperienceControllerImpl

/**
 * Delegating the function type means invoke creates a new instance per call.
 */
internal object AltCustExperienceControllerFactory :
        () ->  DefaultAltCustExperienceControllerImpl by { DefaultAltCustExperienceControllerImpl() }
