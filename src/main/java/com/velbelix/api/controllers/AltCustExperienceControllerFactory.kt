/*
 * Each call to invoke constructs and returns a new AltCustExperienceControllerImpl, never reusing
 * one.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.AltCustExperienceControllerImpl

internal object AltCustExperienceControllerFactory :
        () ->  AltCustExperienceControllerImpl by { AltCustExperienceControllerImpl() }
