package com.velbelix.api.controllers

import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.uiNode.uiNodes.UiNode

/**
 * The portals (screens built from UI nodes) of the app. A portal's node comes from its remote url
 * when it has one, else from the UI nodes of the settings under [uiNodeKey]; it is cached in the
 * files dir under [filename] and built in as an asset of the same name.
 */
enum class PortalConfiguration(val filename: String, private val uiNodeKey: String) {
    Home("home_portal.json", "homePortal"),
    /**
     * Built on demand; never cached nor built in.
     */
    Dynamic("dynamic_portal.json", "dynamicPortal");

    /**
     * Dynamic: the url of the portal that a Route action names (NavigationFlowController.launchPortalPage).
     */
    var routeUrl: String? = null

    val isEnabled: Boolean
        get() = when (this) {
            Home -> PresentationFactory.getConfigSettingsPresentationData().settings.homePortalEnabled == true
            Dynamic -> true
        }

    val uiNodeUrl: () -> String?
        get() = {
            when (this) {
                Home -> PresentationFactory.getConfigSettingsPresentationData().settings.homePortalUrl
                Dynamic -> routeUrl
            }
        }

    val isRemoteFetchEnabled: Boolean
        get() = !uiNodeUrl.invoke().isNullOrEmpty()

    val uiNode: () -> UiNode?
        get() = { PresentationFactory.getUiNodePresentationData().uiNodeConfigs.value?.get(uiNodeKey) }
}
