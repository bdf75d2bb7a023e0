/*
 * Builds a separate AegisControllerImpl on every invoke, with no caching between calls.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.AegisControllerImpl

internal object AegisControllerFactory : () -> AegisControllerImpl by { AegisControllerImpl() }
