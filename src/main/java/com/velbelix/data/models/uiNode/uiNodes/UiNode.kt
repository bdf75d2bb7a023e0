package com.velbelix.data.models.uiNode.uiNodes

import com.velbelix.data.models.uiNode.dataModels.MetaDataApiSource

/**
 * A node of a portal's UI tree, read from JSON by its nodeType.
 */
interface UiNode {
    val componentName: String
    val nodeType: String
    val nodeId: String?
    val components: List<UiNode>?
    val metaDataApiSource: MetaDataApiSource?

    /** Gson may leave the required names out; such a node is dropped. */
    @Suppress("SENSELESS_COMPARISON")
    val isValid: Boolean
        get() = componentName != null && nodeType != null
}

/**
 * The node types the app reads, by their nodeType label.
 */
fun getUiNodeList(): List<Pair<String, Class<out UiNode>>> = listOf(
    PortalNode.NODE_TYPE to PortalNode::class.java,
    RowNode.NODE_TYPE to RowNode::class.java,
    SwimlaneNode.NODE_TYPE to SwimlaneNode::class.java,
    BannerNode.NODE_TYPE to BannerNode::class.java,
    ButtonNode.NODE_TYPE to ButtonNode::class.java,
    ImageryNode.NODE_TYPE to ImageryNode::class.java,
    LogoNode.NODE_TYPE to LogoNode::class.java,
    HeaderNode.NODE_TYPE to HeaderNode::class.java,
    FooterNode.NODE_TYPE to FooterNode::class.java,
    BackgroundNode.NODE_TYPE to BackgroundNode::class.java,
    AltoNode.NODE_TYPE to AltoNode::class.java,
    AltoDetailsNode.NODE_TYPE to AltoDetailsNode::class.java
)
