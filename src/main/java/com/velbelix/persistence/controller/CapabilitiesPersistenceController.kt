package com.velbelix.persistence.controller

import com.velbelix.persistence.entities.capabilities.Capabilities

interface CapabilitiesPersistenceController {
    /** The stored capabilities, or null when none are stored. */
    val allCapabilities: Capabilities?
    fun insertCapabilitiesToDb(capabilities: Capabilities?)
    fun deleteCapabilities()
}
