package com.quaradex.android.ui.uinode.controller

import com.velbelix.common.cards.data.CardSize
import com.velbelix.common.cards.data.CardStyle
import com.quaradex.android.ui.uinode.CardNodeProperties
import com.velbelix.data.models.uiNode.uiNodes.ImageCategoryType

/**
 * A card node's properties from its component name (e.g. "overlayCardSmallPoster", "flyoutCardLarge"),
 * read like [createBannerNodeProperties]: a name without a style, size or image word gets a medium
 * landscape card.
 */
fun createCardNodeProperties(component: String?): CardNodeProperties {
    val name = component.orEmpty().lowercase()
    val style = when {
        "overlaylogo" in name || "logo" in name -> CardStyle.OVERLAY_LOGO
        "overlay" in name -> CardStyle.OVERLAY
        "flyout" in name -> CardStyle.FLYOUT
        "imageonly" in name -> CardStyle.IMAGE_ONLY
        else -> CardStyle.CARD
    }
    val size = when {
        "small" in name -> CardSize.S
        "large" in name -> CardSize.L
        else -> CardSize.M
    }
    val image = when {
        "poster" in name -> ImageCategoryType.Poster
        "square" in name -> ImageCategoryType.Square
        else -> ImageCategoryType.Landscape
    }
    return CardNodeProperties(style, image, size)
}
