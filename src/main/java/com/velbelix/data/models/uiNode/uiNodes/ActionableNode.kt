package com.velbelix.data.models.uiNode.uiNodes

import com.velbelix.data.models.uiNode.dataModels.Action

/**
 * A node that does something when chosen.
 */
interface ActionableNode {
    val action: Action?
}
