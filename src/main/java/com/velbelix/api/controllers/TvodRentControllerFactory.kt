/*
 * Zero-argument factory singleton; every invoke returns a newly constructed
 * TvodRentControllerImpl.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.TvodRentControllerImpl

internal object TvodRentControllerFactory: () -> TvodRentControllerImpl { override fun invoke() = TvodRentControllerImpl() }
