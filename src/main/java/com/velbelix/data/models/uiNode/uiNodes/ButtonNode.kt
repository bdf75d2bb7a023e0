package com.velbelix.data.models.uiNode.uiNodes

import com.velbelix.data.models.uiNode.dataModels.Action
import com.velbelix.data.models.uiNode.dataModels.Media
import com.velbelix.data.models.uiNode.dataModels.MetaDataApiSource
import com.velbelix.data.models.uiNode.dataModels.TextData

data class ButtonNode(
    override val componentName: String,
    override val nodeType: String,
    override val nodeId: String?,
    override val components: List<UiNode>? = null,
    override val metaDataApiSource: MetaDataApiSource? = null,
    val textData: TextData?,
    override val action: Action?,
    val backgroundColor: String?,
    val media: Media? = null,
    /**
     * The label of a banner's button (a promo button has textData instead).
     */
    val title: TextData? = null
) : UiNode, ActionableNode {
    companion object {
        const val NODE_TYPE = "buttonNode"
    }
}
