/*
 * Yields a separate EulaControllerImpl on every invoke, via the constructor lambda.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.EulaControllerImpl

internal object EulaControllerFactory : () -> EulaControllerImpl by { EulaControllerImpl() }
