/*
 * Each invoke returns a newly built ApplicationControllerImpl, never a cached one.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.ApplicationControllerImpl

internal object ApplicationControllerFactory : () -> ApplicationControllerImpl by { ApplicationControllerImpl() }
