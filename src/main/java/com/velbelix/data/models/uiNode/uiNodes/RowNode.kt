/*
 * A row holding child UiNodes; unlike PortalNode, components is non-null, so a row always carries
 * a list, though it may be empty.
 */
package com.velbelix.data.models.uiNode.uiNodes

import com.velbelix.data.models.uiNode.dataModels.MetaDataApiSource

/** Defines a row on the screen. */
data class RowNode(
    override val componentName: String,
    override val nodeId: String?,
    override val nodeType: String,
    override val components: List<UiNode>,
    override val metaDataApiSource: MetaDataApiSource?,
) : UiNode {
    companion object {
        /**
         * Row counterpart of PortalNode's "portalNode" type string.
         */
        const val NODE_TYPE = "rowNode"
    }
}
