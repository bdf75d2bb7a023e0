/*
 * Chooses a CapabilitiesController on each invoke, returning the database-backed implementation or
 * the plain one depending on the background services settings.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.CapabilitiesControllerImpl
import com.velbelix.api.controllers.impl.CapabilitiesDbControllerImpl
import com.velbelix.api.presentation.PresentationFactory

internal object CapabilitiesControllerFactory : () -> CapabilitiesController by {
    /**
     * Settings are read on every invoke rather than once, so later calls follow the current
     * configuration.
     */
    val backgroundServicesSettings = PresentationFactory.getConfigSettingsPresentationData().settings?.backgroundServicesSettings()
    when {
        // Null settings, or allowDatabase other than true, select the non-database implementation.
        backgroundServicesSettings?.allowDatabase == true -> CapabilitiesDbControllerImpl()
        else -> CapabilitiesControllerImpl()
    }
}
