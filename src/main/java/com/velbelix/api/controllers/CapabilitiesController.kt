package com.velbelix.api.controllers

import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.persistence.entities.capabilities.CapabilityType

interface CapabilitiesController {
    fun getCapabilityCode(type: CapabilityType): Int
    fun hasStbAccount(): Boolean
    fun isAuthorizedFor(type: CapabilityType): Boolean
    fun isCapabilityHidden(type: CapabilityType): Boolean
    fun isInternetOnlyCustomer(): Boolean
    fun persistCapabilities()
    fun showEntitledContentOnly(): Boolean
    fun fetchCapabilities(ignoreCache: Boolean = false, persist: Boolean = true)

    /**
     * Capabilities are usable once they name the live TV capability.
     */
    fun isValid(): Boolean =
        PresentationFactory.getCapabilitiesPresentationData().capabilities?.getCapability(CapabilityType.WatchLive) != null
}
