package com.velbelix.persistence.controller.impl

import com.velbelix.persistence.controller.DevSettingsPersistenceController

/**
 * Reads the PI root that developer settings saved, which picks the bundled api config.
 */
object DevSettingsPersistenceControllerImpl : DevSettingsPersistenceController {
    internal const val KEY_PI_ROOT = "DEV_SETTINGS_PI_ROOT"

    override fun existsPiRoot(): Boolean = !loadPiRoot().isNullOrEmpty()

    override fun loadPiRoot(): String? = twcPreferences?.getString(KEY_PI_ROOT, null)
}
