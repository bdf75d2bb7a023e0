package com.velbelix.persistence.controller.impl

import com.velbelix.persistence.controller.CapabilitiesPersistenceController
import com.velbelix.persistence.entities.capabilities.Capabilities

/**
 * In-memory test double shared by every caller.
 */
object MockCapabilitiesPersistenceController : CapabilitiesPersistenceController {
    var capabilities: Capabilities? = null

    override val allCapabilities: Capabilities?
        get() = capabilities

    override fun insertCapabilitiesToDb(capabilities: Capabilities?) {
        this.capabilities = capabilities
    }

    override fun deleteCapabilities() {
        capabilities = null
    }
}
