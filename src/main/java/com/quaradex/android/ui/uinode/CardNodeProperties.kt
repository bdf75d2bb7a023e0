package com.quaradex.android.ui.uinode

import com.velbelix.common.cards.data.CardAttribute
import com.velbelix.common.cards.data.CardSize
import com.velbelix.common.cards.data.CardStyle
import com.velbelix.data.models.uiNode.uiNodes.DftaType
import com.velbelix.data.models.uiNode.uiNodes.ImageCategoryType

/**
 * How a card node draws its tiles: style, image kind (and so its ratio), size, what the text block
 * adds and which lines it shows.
 */
data class CardNodeProperties(
    val cardStyle: CardStyle?,
    val cardImageType: ImageCategoryType,
    val cardSize: CardSize?,
    val cardAttribute: CardAttribute? = null,
    val cardDfta: CardDfta? = CardDfta.ALL_DFTA,
    val dftaType: DftaType? = null
) {
    val cardAspectRatio: ImageCategoryType get() = cardImageType
}
