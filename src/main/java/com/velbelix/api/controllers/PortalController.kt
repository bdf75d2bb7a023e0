package com.velbelix.api.controllers

import com.velbelix.data.models.uiNode.uiNodes.PortalNode

interface PortalController {
    fun loadInitialPortal(portalConfiguration: PortalConfiguration, portalNode: PortalNode?)
    fun refreshPortal(portalConfiguration: PortalConfiguration)
    fun retrieveBuiltInPortal(portalConfiguration: PortalConfiguration): PortalNode?
    fun retrieveRemotePortal(portalConfiguration: PortalConfiguration)
}
