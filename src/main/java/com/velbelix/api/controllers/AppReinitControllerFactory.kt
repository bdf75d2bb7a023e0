/*
 * Creates a fresh AppReinitControllerImpl whenever invoked, through the delegated constructor
 * lambda.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.AppReinitControllerImpl

internal object AppReinitControllerFactory : () -> AppReinitControllerImpl by { AppReinitControllerImpl() }
