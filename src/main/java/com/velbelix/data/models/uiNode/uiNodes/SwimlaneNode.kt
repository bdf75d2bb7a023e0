package com.velbelix.data.models.uiNode.uiNodes

import com.velbelix.data.models.home.GroupBy
import com.velbelix.data.models.uiNode.dataModels.Analytics
import com.velbelix.data.models.uiNode.dataModels.DisplayFilters
import com.velbelix.data.models.uiNode.dataModels.MetaDataApiSource

/**
 * A row of cards filled from metaDataApiSource; context names what it shows (a
 * SwimlaneContextType value), and the items are filtered, sorted and cut to the bounds given.
 */
data class SwimlaneNode(
    override val componentName: String,
    override val nodeType: String,
    override val nodeId: String?,
    override val components: List<UiNode>?,
    override val metaDataApiSource: MetaDataApiSource?,
    val title: String?,
    val context: String?,
    val maxItems: Long?,
    val minItems: Int?,
    val displayFilters: DisplayFilters?,
    val metaDataSort: MetaDataSort?,
    /** The card component name its cards are drawn as, e.g. "cardMediumLandscape"; banners have none. */
    val component: String? = null,
    val carousel: Boolean? = null,
    val analytics: Analytics? = null
) : UiNode {
    data class MetaDataSort(val groupBy: GroupBy?)

    companion object {
        const val NODE_TYPE = "swimlaneNode"
    }
}
