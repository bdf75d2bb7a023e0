/*
 * Creates a new VodViewAllControllerImpl whenever invoked; the object holds no state.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.VodViewAllControllerImpl

internal object VodViewAllControllerFactory: () -> VodViewAllControllerImpl { override fun invoke() = VodViewAllControllerImpl() }
