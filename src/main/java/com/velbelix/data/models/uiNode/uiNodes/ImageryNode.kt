package com.velbelix.data.models.uiNode.uiNodes

import com.velbelix.data.models.uiNode.dataModels.Accessibility
import com.velbelix.data.models.uiNode.dataModels.MetaDataApiSource

/**
 * An image; uri may hold {formFactor}, {aspectRatio} and {resolution} to fill in.
 */
data class ImageryNode(
    override val componentName: String,
    override val nodeType: String,
    override val nodeId: String?,
    override val components: List<UiNode>? = null,
    override val metaDataApiSource: MetaDataApiSource? = null,
    val uri: String?,
    val accessibility: Accessibility?
) : UiNode {
    companion object {
        const val NODE_TYPE = "imageryNode"
    }
}
