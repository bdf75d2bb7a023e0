package com.velbelix.data.models.uiNode.uiNodes

import com.velbelix.data.models.uiNode.dataModels.MetaDataApiSource

data class FooterNode(
    override val componentName: String,
    override val nodeType: String,
    override val nodeId: String?,
    override val components: List<UiNode>?,
    override val metaDataApiSource: MetaDataApiSource?
) : UiNode {
    companion object {
        const val NODE_TYPE = "footerNode"
    }
}
