package com.velbelix.common.cards.data

/**
 * How a swim lane draws its cards: the tile's style, the kind of image it shows and its size.
 */
open class CardComponents(
    val cardStyle: CardStyle? = CardStyle.CARD,
    val cardImageType: CardImageType? = CardImageType.HERO,
    val cardSize: CardSize? = CardSize.M
)
