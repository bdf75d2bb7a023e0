package com.velbelix.persistence.controller.impl

import com.velbelix.persistence.SpectrumDatabase
import com.velbelix.persistence.controller.CapabilitiesPersistenceController
import com.velbelix.persistence.entities.capabilities.Capabilities

/**
 * Keeps one capabilities row in the database; a new set replaces the stored one.
 */
object CapabilitiesPersistenceControllerImpl : CapabilitiesPersistenceController {

    override val allCapabilities: Capabilities?
        get() = SpectrumDatabase.INSTANCE.capabilitiesDao().getCapabilities()

    override fun insertCapabilitiesToDb(capabilities: Capabilities?) {
        capabilities?.let { SpectrumDatabase.INSTANCE.capabilitiesDao().insertCapabilities(it) }
    }

    override fun deleteCapabilities() = SpectrumDatabase.INSTANCE.capabilitiesDao().deleteCapabilities()
}
