package com.quaradex.android.ui.alto2

import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.uiNode.dataModels.ActionType
import com.velbelix.data.models.uiNode.uiNodes.AltoDetailsNode
import com.velbelix.data.models.uiNode.uiNodes.AltoNode
import com.velbelix.data.models.uiNode.uiNodes.ButtonNode
import com.velbelix.data.models.uiNode.uiNodes.ImageryNode
import com.velbelix.data.models.uiNode.uiNodes.RowNode
import com.velbelix.data.models.uiNode.uiNodes.UiNode

/**
 * A wrapper class for [AltoNode] which extracts and processes the AltoNode's components.
 *
 * - [altoDetailsNode], The first visible AltoDetailsNode from the list of AltoNode's components.
 * - [backgroundNode], The BackgroundNode of the AltoNode.
 * - [gradient], The Gradient of the AltoNode.
 * - [title], The TextData title from the AltoDetailsNode.
 * - [subtitle], The TextData subtitle from the AltoDetailsNode.
 * - [description], The TextData description from the AltoDetailsNode.
 * - [copyright], The TextData copyright of the AltoNode.
 * - [responsiveStyles], The ResponsiveStyles of the AltoNode.
 * - [buttonRow], The first visible button RowNode from the list of AltoNode's components, without call buttons when there is no phone service.
 * - [networkLogosRow], The network logos RowNode of the AltoNode.
 * - [assetLogo], The first visible asset logo ImageryNode from the list of AltoNode's components.
 */
class ProcessedAltoNode(val altoNode: AltoNode) {
    val altoDetailsNode = altoNode.components
        ?.firstOrNull { it is AltoDetailsNode && altoNode.isNodeVisible(it) }
            as? AltoDetailsNode

    val backgroundNode = altoNode.background
    val gradient = altoNode.gradient

    val title = altoDetailsNode?.title
    val subtitle = altoDetailsNode?.subTitle
    val description = altoDetailsNode?.description

    val copyright = altoNode.copyRight
    val responsiveStyles = altoNode.responsiveStyles

    val networkLogosRow = altoNode.networkLogos

    val assetLogo = altoNode.components
        ?.firstOrNull { it.nodeId in AltoAssetLogosNodeIds && altoNode.isNodeVisible(it) }
            as? ImageryNode

    /**
     * The name match is a substring test, so any visible RowNode whose componentName contains
     * "buttonRow" qualifies; only the first one is used.
     */
    val buttonRow =
        (altoNode.components
            ?.firstOrNull { it.componentName.contains("buttonRow") && altoNode.isNodeVisible(it) && it is RowNode }
                as? RowNode)
            ?.let { row ->
                val phone = PresentationFactory.getApplicationPresentationData().hasPhoneService
                // Non-button children are dropped from the row. Call buttons stay only when phone
                // service is reported, which is read once when this object is built; buttons with
                // no action are kept.
                val buttons = row.components
                    ?.filterIsInstance<ButtonNode>()
                    ?.filter { it.action?.type != ActionType.Call || phone }

                // A row with null components is returned unchanged rather than emptied.
                buttons?.let { row.copy(components = it) } ?: row
            }
}

val AltoAssetLogosNodeIds = setOf("alto-assetlogos", "altoAssetLogos")

/**
 * A null visibleNodeIds list means no filtering: every node counts as visible.
 */
fun AltoNode.isNodeVisible(node: UiNode): Boolean =
    visibleNodeIds?.contains(node.nodeId) ?: true
