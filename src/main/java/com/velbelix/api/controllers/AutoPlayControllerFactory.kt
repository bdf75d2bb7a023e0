/*
 * Returns a fresh AutoPlayControllerImpl on each invoke, with no instance kept between calls.
 */
package com.velbelix.api.controllers

internal object AutoPlayControllerFactory : () -> AutoPlayControllerImpl by { AutoPlayControllerImpl() }
