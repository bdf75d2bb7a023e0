/*
 * Carries the data for a banner node, such as title, buttons, images, media and analytics, and
 * serves as an ActionableNode through its action. Only nodeType, nodeId and componentName lack
 * defaults; every other field defaults to null.
 */
package com.velbelix.data.models.uiNode.uiNodes

import com.velbelix.data.models.uiNode.dataModels.Action
import com.velbelix.data.models.uiNode.dataModels.Analytics
import com.velbelix.data.models.uiNode.dataModels.DisplayFilters
import com.velbelix.data.models.uiNode.dataModels.Media
import com.velbelix.data.models.uiNode.dataModels.MetaDataApiSource
import com.velbelix.data.models.uiNode.dataModels.MetaDataOverride

data class BannerNode(
    override val nodeType: String,
    override val nodeId: String,
    override val componentName: String,
    val displayFilters: DisplayFilters? = null,
    val title: String? = null,
    val metaDataOverride: MetaDataOverride? = null,
    override val metaDataApiSource: MetaDataApiSource? = null,
    override val components: List<UiNode>? = null,
    override val action: Action? = null,
    val buttons: List<ButtonNode>? = null,
    val backgroundImage: ImageryNode? = null,
    val titleLogoImage: ImageryNode? = null,
    val media: Media? = null,
    val analytics: Analytics? = null
) : UiNode, ActionableNode {

    /**
     * Computed from media on every read, so it is not stored and takes no part in equals or copy.
     */
    val hasMedia: Boolean
        get() = this.media != null

    companion object {
        const val NODE_TYPE = "bannerNode"
    }
}
