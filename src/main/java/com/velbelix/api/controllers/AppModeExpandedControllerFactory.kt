/*
 * Each invoke builds a separate AppModeExpandedControllerImpl, so instances are never shared
 * between callers.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.AppModeExpandedControllerImpl

internal object AppModeExpandedControllerFactory :
        () ->  AppModeExpandedControllerImpl by { AppModeExpandedControllerImpl() }
