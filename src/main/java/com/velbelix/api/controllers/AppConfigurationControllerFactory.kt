/*
 * Yields a new AppConfigControllerImpl on each invoke, by delegating to a constructor lambda.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.AppConfigControllerImpl

internal object AppConfigurationControllerFactory : () -> AppConfigControllerImpl by { AppConfigControllerImpl() }
