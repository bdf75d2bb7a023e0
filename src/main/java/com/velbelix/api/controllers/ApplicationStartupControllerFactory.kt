/*
 * Delegates invoke to a lambda, so every call yields a new ApplicationStartupControllerImpl.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.ApplicationStartupControllerImpl

internal object ApplicationStartupControllerFactory : () -> ApplicationStartupControllerImpl by { ApplicationStartupControllerImpl()
}
