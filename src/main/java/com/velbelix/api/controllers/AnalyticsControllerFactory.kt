/*
 * Invoking this object returns a newly constructed AnalyticsControllerImpl every time.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.AnalyticsControllerImpl

internal object AnalyticsControllerFactory : () -> AnalyticsControllerImpl by { AnalyticsControllerImpl() }
