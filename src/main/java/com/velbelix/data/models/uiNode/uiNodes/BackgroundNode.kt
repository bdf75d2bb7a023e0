/*
 * Carries the data for a background node: an optional image and color string, with optional child
 * nodes and API metadata.
 */
package com.velbelix.data.models.uiNode.uiNodes

import com.velbelix.data.models.uiNode.dataModels.MetaDataApiSource

data class BackgroundNode(
    override val componentName: String,
    override val nodeType: String,
    override val nodeId: String?,
    override val components: List<UiNode>?,
    override val metaDataApiSource: MetaDataApiSource?,
    val image: ImageryNode?,
    val backgroundColor: String?
) : UiNode {
    companion object {
        /**
         * Type tag for this node kind.
         */
        const val NODE_TYPE = "backgroundNode"
    }
}
