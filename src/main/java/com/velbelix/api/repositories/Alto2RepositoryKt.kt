@file:JvmName("Alto2RepositoryKt")

package com.velbelix.api.repositories

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.data.models.settings.Settings
import com.velbelix.data.models.uiNode.uiNodes.UiNode

fun Settings.getUiNodeOrNull(key: String): UiNode? {
    // A missing or non-object uiNodeConfigs yields null instead of an exception.
    val element = if (uiNodeConfigs?.isJsonObject == true) {
        uiNodeConfigs?.asJsonObject?.get(key)
    } else {
        null
    }
    // A node that does not read as a UiNode yields null as well.
    return element?.let { runCatching { ControllerFactory.uiNodeController.getUiNode(it.toString()) }.getOrNull() }
}
