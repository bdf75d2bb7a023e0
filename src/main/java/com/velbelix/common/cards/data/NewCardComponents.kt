package com.velbelix.common.cards.data

/**
 * The newer form of a lane's cards: the tile type, the image's aspect ratio, the size and whether
 * the tile shows its text over a scrim (DFTA).
 */
class NewCardComponents(
    val newCardType: NewCardType? = null,
    val newCardAspectRatio: NewAspectRatio? = null,
    val newCardSize: CardSize? = null,
    val newDftaType: NewDftaType? = null
) : CardComponents(null, null, newCardSize)
