/*
 * Invoking this object builds a new EntryPointControllerImpl through the delegated lambda.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.EntryPointControllerImpl

internal object EntryPointControllerFactory : () -> EntryPointControllerImpl by { EntryPointControllerImpl() }
