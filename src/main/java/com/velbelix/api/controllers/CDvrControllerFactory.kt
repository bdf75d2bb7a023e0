/*
 * Invoking this object creates a new CDvrControllerImpl each time.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.CDvrControllerImpl

internal object CDvrControllerFactory : () -> CDvrControllerImpl by { CDvrControllerImpl() }
