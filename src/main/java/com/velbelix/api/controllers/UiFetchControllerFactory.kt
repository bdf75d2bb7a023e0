/*
 * Produces a new UiNodeFetchControllerImpl each time it is invoked as a function.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.UiNodeFetchControllerImpl

internal object UiFetchControllerFactory: () -> UiNodeFetchControllerImpl { override fun invoke() = UiNodeFetchControllerImpl() }
