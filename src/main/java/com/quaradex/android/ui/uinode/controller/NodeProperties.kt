package com.quaradex.android.ui.uinode.controller

import com.velbelix.data.models.uiNode.uiNodes.BannerNode
import com.quaradex.android.ui.uinode.BannerNodeProperties
import com.quaradex.android.ui.uinode.BannerStyle
import com.quaradex.android.ui.uinode.BannerType

/**
 * A banner node's properties from its component name (e.g. "boxedBannerMatchup", "fullBanner") and
 * images: a banner without a named kind shows its title logo when it has one, else its image only.
 */
fun createBannerNodeProperties(node: BannerNode): BannerNodeProperties {
    val name = node.componentName.lowercase()
    val style = when {
        "full" in name -> BannerStyle.FULL
        "tile" in name -> BannerStyle.TILE
        else -> BannerStyle.BOXED
    }
    val type = when {
        "matchup" in name -> BannerType.MATCHUP
        "livetext" in name || "live" in name -> BannerType.LIVE_TEXT
        "showlogo" in name || node.titleLogoImage != null -> BannerType.SHOW_LOGO
        else -> BannerType.IMAGE_ONLY
    }
    return BannerNodeProperties(style, type, node.backgroundImage, node.titleLogoImage, node.action)
}
