package com.velbelix.data.models.uiNode.uiNodes

import com.velbelix.data.models.uiNode.dataModels.Analytics
import com.velbelix.data.models.uiNode.dataModels.Gradient
import com.velbelix.data.models.uiNode.dataModels.MetaDataApiSource
import com.velbelix.data.models.uiNode.dataModels.ResponsiveStyles
import com.velbelix.data.models.uiNode.dataModels.TextData

/**
 * Only componentName and nodeType are non-null, so readers must handle any other field being
 * absent; backgroundImage is deprecated in favour of background?.image.
 */
data class AltoNode(
    override val nodeType: String,
    override val nodeId: String?,
    override val componentName: String,

    val version: Int?,
    val analytics: Analytics?,
    val gradient: Gradient?,

    val responsiveStyles: ResponsiveStyles?,
    val background: BackgroundNode?,
    @Deprecated(
        message = "Replaced by BackgroundNode",
        replaceWith = ReplaceWith("background?.image")
    ) val backgroundImage: ImageryNode?,
    val qrCode: ImageryNode?,
    val copyRight: TextData?,
    val networkLogos: RowNode?,

    override val components: List<UiNode>?,
    override val metaDataApiSource: MetaDataApiSource?,
    val visibleNodeIds: List<String>?,

) : UiNode {
    companion object {
        /**
         * Tag string for this node kind.
         */
        const val NODE_TYPE = "altoNode"
    }
}
