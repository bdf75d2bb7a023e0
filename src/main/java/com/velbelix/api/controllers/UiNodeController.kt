/*
 * Declares parsing of JSON into UiNode objects with a shared Gson, either untyped or as a
 * requested subclass, keyed maps from a JsonElement, and child filtering for a PortalNode.
 */
package com.velbelix.api.controllers

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.velbelix.data.models.uiNode.uiNodes.PortalNode
import com.velbelix.data.models.uiNode.uiNodes.UiNode

interface UiNodeController {
    val gson: Gson
    fun getUiNode(json: String): UiNode?
    fun <T: UiNode> getUiNode(json: String, uiNode: Class<T>): T?
    fun getUiNodeMap(jsonElement: JsonElement): Map<String, UiNode>
    fun filterChildComponents(portalNode: PortalNode) : PortalNode
}
