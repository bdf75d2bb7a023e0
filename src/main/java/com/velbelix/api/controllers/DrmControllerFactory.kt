/*
 * Returns a new DrmControllerImpl on each invoke, with nothing kept between calls.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.DrmControllerImpl

internal object DrmControllerFactory : () -> DrmControllerImpl by { DrmControllerImpl() }
