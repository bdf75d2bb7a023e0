/*
 * Invoking it constructs a new AppRatingsControllerImpl each time, with nothing cached.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.AppRatingsControllerImpl

internal object AppRatingControllerFactory : () -> AppRatingsControllerImpl by { AppRatingsControllerImpl() }
