/*
 * Every invoke creates a new ApiConfigControllerImpl, so callers never share instances through it.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.ApiConfigControllerImpl

internal object ApiConfigControllerFactory : () -> ApiConfigControllerImpl by { ApiConfigControllerImpl() }
