/*
 * Builds a fresh SurferControllerImpl on every invoke, with no caching.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.SurferControllerImpl

internal object SurferControllerFactory: () -> SurferControllerImpl { override fun invoke() = SurferControllerImpl() }
