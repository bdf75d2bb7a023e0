package com.quaradex.android.ui.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.RenbeVik.R
import com.lanrofen.analytics.definitions.select.AnalyticsSwimlaneDetails
import com.velbelix.common.cards.data.CardComponents
import com.velbelix.common.cards.data.CardImageType
import com.quaradex.android.extensions.calculateWidth
import com.quaradex.android.ui.model.SwimlaneEvent
import com.quaradex.android.ui.theme.KiteColor
import com.quaradex.android.ui.theme.KiteTextStyle

/**
 * One lane of the home screen: its title over a row of cards drawn as [cards] says, ending with its
 * View All tile if it has one. In a [vertical] list the title sits above the row.
 */
@Composable
fun Swimlane(
    analyticsSwimlaneDetails: AnalyticsSwimlaneDetails,
    title: String,
    vertical: Boolean,
    cards: CardComponents,
    cardImageType: CardImageType,
    expressPlay: Boolean,
    swimlaneEvents: List<SwimlaneEvent>
) {
    val width = calculateWidth(cards.cardSize, LocalContext.current)
    Column {
        if (vertical && title.isNotEmpty()) {
            Text(
                text = title,
                style = KiteTextStyle.title5,
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.swimlane_title_horizontal_padding),
                    end = dimensionResource(R.dimen.swimlane_title_horizontal_padding),
                    bottom = dimensionResource(R.dimen.swimlane_title_bottom_padding)
                )
            )
        }
        LazyRow(
            contentPadding = PaddingValues(horizontal = dimensionResource(R.dimen.horizontal_card_padding)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.horizontal_card_padding))
        ) {
            itemsIndexed(swimlaneEvents) { index, item ->
                when (item) {
                    is SwimlaneEvent.Card -> TileSelector(
                        event = item.unifiedEvent,
                        swimlaneContext = analyticsSwimlaneDetails.swimlaneContext ?: "",
                        cardComponents = cards,
                        imageType = cardImageType,
                        cardWidth = width,
                        isExpressPlay = expressPlay,
                        analyticsSwimlaneDetails = analyticsSwimlaneDetails,
                        swimlaneSize = swimlaneEvents.size,
                        onTileSelectedAnalyticsListener = { event, details, _, node ->
                            CardAnalytics.trackCardSelectContent(event, details, index, node)
                        }
                    )
                    is SwimlaneEvent.ViewAll -> ViewAllTile(width, item)
                    is SwimlaneEvent.Banner, is SwimlaneEvent.BindCard, SwimlaneEvent.Loading -> {}
                }
            }
        }
    }
}

@Composable
private fun ViewAllTile(width: Dp, item: SwimlaneEvent.ViewAll) {
    Box(
        modifier = Modifier
            .width(width)
            .aspectRatio(CardImageType.aspectRatio[CardImageType.HERO] ?: 1f)
            .background(KiteColor.darkBlue28, RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius)))
            .clickable { item.onClick?.invoke() },
        contentAlignment = Alignment.Center
    ) {
        Text(text = stringResource(R.string.swimlane_view_all), style = KiteTextStyle.button)
    }
}
