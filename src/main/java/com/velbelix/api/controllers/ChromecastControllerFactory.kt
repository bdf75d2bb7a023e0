/*
 * Returns a new ChromecastControllerImpl per invoke, via the delegated constructor lambda.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.ChromecastControllerImpl

internal object ChromecastControllerFactory : () -> ChromecastControllerImpl by { ChromecastControllerImpl() }
