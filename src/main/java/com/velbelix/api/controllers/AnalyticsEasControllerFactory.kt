/*
 * Returns a fresh AnalyticsEASControllerImpl per invoke, as the delegated lambda calls the
 * constructor.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.AnalyticsEASControllerImpl

internal object AnalyticsEasControllerFactory : () -> AnalyticsEASControllerImpl by { AnalyticsEASControllerImpl() }
