package com.velbelix.data.models.uiNode.uiNodes

import com.velbelix.data.models.uiNode.dataModels.Accessibility
import com.velbelix.data.models.uiNode.dataModels.Analytics
import com.velbelix.data.models.uiNode.dataModels.MetaDataApiSource
import com.velbelix.data.models.uiNode.dataModels.MetaDataOverride

/**
 * Third-party portals/widgets.
 */
data class PortalNode(
    /** Type of node */
    override val nodeType: String,
    /** Optional. Unique id of node.*/
    override val nodeId: String?,
    /** Name of portalNode component that the UI client will map to an actual component. */
    override val componentName: String,
    /** Version of node. */
    val version: String,
    /** Optional. Title of portal node. */
    val title: String?,
    /** Optional. Analytics information of the node. */
    val analytics: Analytics?,
    /** Optional. Accessibility information to be read to a screen reader. */
    val accessibility: Accessibility?,
    /** Optional. Name or value of data elements. */
    val metaDataOverride: MetaDataOverride?,
    /** Optional. Api generated meta data that was used to create the node. */
    override val metaDataApiSource: MetaDataApiSource?,
    /** Optional. Background image of the portal. */
    val backgroundImage: ImageryNode?,
    /** Optional. A component used to populate the header content of the portal. */
    val header: HeaderNode?,
    /** Optional. A component used to populate the footer content of the portal. */
    val footer: FooterNode?,
    /** Optional. options used by a portal */
    val options: PortalOptions?,
    /** Optional. A list of components that are included in the portal itself. */
    override val components: List<UiNode>?,
    /** Optional. A list of nodeIds that are visible to the app when portal widget is created. */
    val visibleNodeIds: List<String>?,
) : UiNode {
    /**
     * Keeps the nodeType value for portal nodes beside the class, so the string and the type are
     * changed together.
     */
    companion object {
        /**
         * A const val is copied into every caller at compile time, so any code using it must be
         * rebuilt after a change. The value starts in lowercase, unlike the class name.
         */
        const val NODE_TYPE: String = "portalNode"
    }
}
