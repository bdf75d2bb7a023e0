package com.quaradex.android.extensions

import android.content.Context
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velbelix.common.cards.data.CardSize

/**
 * A card's width on this screen: the screen's width shared by the number of cards of its size.
 */
fun CardSize.calculateWidth(context: Context): Dp =
    (context.resources.configuration.screenWidthDp / cardsPerScreen).dp

@JvmName("calculateWidthOfSize")
fun calculateWidth(cardSize: CardSize?, context: Context): Dp = (cardSize ?: CardSize.M).calculateWidth(context)
