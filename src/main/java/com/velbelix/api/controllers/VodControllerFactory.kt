/*
 * Every invoke constructs a new VodControllerImpl; no instance is retained here.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.VodControllerImpl

internal object VodControllerFactory: () -> VodControllerImpl { override fun invoke() = VodControllerImpl() }
