package com.velbelix.data.models.uiNode.uiNodes

import com.velbelix.data.models.uiNode.dataModels.MetaDataApiSource
import com.velbelix.data.models.uiNode.dataModels.TextData

data class AltoDetailsNode(
    override val componentName: String,
    override val nodeType: String,
    override val nodeId: String?,
    val title: TextData?,
    val subTitle: TextData?,
    val description: TextData?,
    val instructional: TextData?,
    val copyRight: TextData?,
    val phonenumber: TextData?,
    val link: TextData?,
    override val components: List<UiNode>?,
    override val metaDataApiSource: MetaDataApiSource?
) : UiNode {
    companion object {
        /**
         * Tag string for this node kind; the nodeType read from data is not checked against it
         * here.
         */
        const val NODE_TYPE = "altoDetailsNode"
    }
}
