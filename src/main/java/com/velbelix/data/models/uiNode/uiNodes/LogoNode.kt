package com.velbelix.data.models.uiNode.uiNodes

import com.velbelix.data.models.uiNode.dataModels.MetaDataApiSource

/**
 * A network's logo in a row of logos (the networks of a promotion).
 */
data class LogoNode(
    override val componentName: String,
    override val nodeType: String,
    override val nodeId: String?,
    override val components: List<UiNode>? = null,
    override val metaDataApiSource: MetaDataApiSource? = null,
    val image: ImageryNode?
) : UiNode {
    companion object {
        const val NODE_TYPE = "logoNode"
    }
}
