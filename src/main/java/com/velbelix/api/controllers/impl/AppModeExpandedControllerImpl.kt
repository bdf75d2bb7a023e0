package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.AppModeExpandedController
import java.util.Collections

/**
 * The app runs "expanded" (on its last known good cache) while any request path is served from
 * that cache; the paths are added when the cache serves them and removed when the server answers
 * again.
 */
class AppModeExpandedControllerImpl : AppModeExpandedController {

    private val paths: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

    override fun addStateToAppModeExpanded(path: String) {
        paths.add(path)
    }

    override fun removeStateFromAppModeExpanded(path: String) {
        paths.remove(path)
    }
}
