/*
 * Each invoke creates a separate TvodPinControllerImpl, caching nothing between calls.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.TvodPinControllerImpl

internal object TvodPinControllerFactory: () -> TvodPinControllerImpl { override fun invoke() = TvodPinControllerImpl() }
