@file:JvmName("Alto2RepositoryKt")

package com.velbelix.api.repositories

import com.velbelix.data.models.settings.Settings
import com.velbelix.data.models.uiNode.uiNodes.UiNode

fun Settings.getUiNodeOrNull(key: String): UiNode? {
    // A missing or non-object uiNodeConfigs yields null instead of an exception.
    val element = if (uiNodeConfigs?.isJsonObject == true) {
        uiNodeConfigs?.asJsonObject?.get(key)
    } else {
        null
    }
    return if (element is UiNode) element else null
}
