package com.quaradex.android.ui.uinode

import com.velbelix.data.models.uiNode.dataModels.Action
import com.velbelix.data.models.uiNode.uiNodes.ImageryNode

/**
 * How a banner node draws: its layout, what it shows, its images and the action a tap on it runs.
 */
data class BannerNodeProperties(
    val bannerStyle: BannerStyle,
    val bannerType: BannerType,
    val backgroundImage: ImageryNode?,
    val titleLogoImage: ImageryNode?,
    val action: Action? = null
)
