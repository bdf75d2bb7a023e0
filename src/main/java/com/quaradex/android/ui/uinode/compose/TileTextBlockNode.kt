/*
 * Builds the text block of a content tile: an optional icon followed by a vertically centered
 * column of up to three single-line texts (eyebrow, title, second line). TextBlockNode uses
 * cardComponents.cardDfta to choose which lines to compose. Each line composable then decides on
 * its own, from the event type and swimlaneContext, whether to emit anything, so a line can
 * disappear without a gap. Title and DftaLine2 apply the same sports test, so in sports contexts
 * the title shows the series title and the second line shows the episode title. The column's
 * height comes from TextBlockSubcomposeLayout, which measures a placeholder text first and then
 * lays out the real lines inside that size.
 */
package com.quaradex.android.ui.uinode.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpSize
import com.RenbeVik.R
import com.velbelix.api.extensions.isNullOrEmpty
import com.velbelix.common.cards.data.CardAttribute
import com.velbelix.common.cards.data.CardStyle
import com.velbelix.data.models.home.SwimlaneContextType
import com.velbelix.data.models.uiNode.uiNodes.DftaType
import com.velbelix.data.models.unified.LoadingUnifiedEvent
import com.velbelix.data.models.unified.TrendingUnifiedEvent
import com.velbelix.data.models.unified.UnifiedEvent
import com.quaradex.android.ui.cards.NetworkIcon
import com.quaradex.android.ui.cards.TrendingIcon
import com.quaradex.android.ui.cards.getDftaLine2ContentDescription
import com.quaradex.android.ui.cards.getDftaLine2Text
import com.quaradex.android.ui.cards.getEyebrowText
import com.quaradex.android.ui.theme.KiteColor
import com.quaradex.android.ui.theme.KiteTextStyle
import com.quaradex.android.ui.uinode.CardDfta
import com.quaradex.android.ui.uinode.CardNodeProperties

/**
 * Renders one ellipsized caption line; a content description is set only when one is passed,
 * otherwise accessibility falls back to the displayed text.
 */
@Composable
private fun Dfta2Text(text: String, description: String? = null) {
    Text(
        modifier = Modifier.semantics {
            description?.let { contentDescription = it }
        },
        text = text,
        color = KiteColor.lightBlue10,
        style = KiteTextStyle.caption1,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1
    )
}

@Composable
private fun DftaLine2(
    event: UnifiedEvent,
    swimlaneContext: String?,
    dftaType: DftaType?
) {
    if (event is LoadingUnifiedEvent) return //show nothing on loading state

    // These swimlanes won't show a second line in the layout
    if (listOf(SwimlaneContextType.LiveNews.value, SwimlaneContextType.Favorites.value).contains(
            swimlaneContext
        )
    ) return

    // In a sports context, an event with seriesTitle "League" and title "Final" yields "Final"
    // here, because Title already shows "League". With no seriesTitle, or with a null title, the
    // let yields null and the value falls back to getDftaLine2Text.
    val line2Name: String? =
        if (swimlaneContext == SwimlaneContextType.LiveSports.value || isSports(event) || dftaType == DftaType.Sports) {
            event.seriesTitle?.let { event.title } ?: getDftaLine2Text(event, dftaType)
        } else {
            getDftaLine2Text(event, dftaType)
        }

    // Null or empty text emits nothing, so the column loses a row instead of showing a blank line.
    if (line2Name == null || line2Name.isEmpty()) return

    Dfta2Text(line2Name, getDftaLine2ContentDescription(event))
}

@Composable
private fun Eyebrow(
    event: UnifiedEvent,
    swimlaneContext: String?
) {
    // Loading events and Continue Watching swimlanes never get an eyebrow.
    if (event is LoadingUnifiedEvent
        || swimlaneContext == SwimlaneContextType.ContinueWatching.value
    ) return

    val eyebrow1Name = getEyebrowText(event, swimlaneContext)

    if (!eyebrow1Name.isNullOrEmpty()) {
        Text(
            text = eyebrow1Name,
            color = KiteColor.yellow20,
            style = KiteTextStyle.eyebrow2,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
    }

}

@Composable
private fun TextBlockIcon(
    cardComponents: CardNodeProperties,
    event: UnifiedEvent
) {
    if (event is LoadingUnifiedEvent) return

    // A null cardAttribute shows no icon. A TRENDING attribute on an event that is not a
    // TrendingUnifiedEvent also shows nothing, because the safe cast yields null.
    cardComponents.cardAttribute?.let {
        when (it) {
            CardAttribute.TRENDING -> {
                (event as? TrendingUnifiedEvent)
                    ?.let { trendingTile -> TrendingIcon(trendingTile.trendingPosition.toString()) }
            }

            CardAttribute.LOGO -> {
                NetworkIcon(event)
            }
        }
    }
}

@Composable
fun TextBlockNode(
    event: UnifiedEvent,
    cardComponents: CardNodeProperties,
    swimlaneContext: String
) {
    Row(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(dimensionResource(id = R.dimen.text_block_padding)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.text_block_row_spacing)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is skipped for OVERLAY_LOGO cards and the LiveSports swimlane; otherwise
        // TextBlockIcon still decides on its own whether to draw.
        if (cardComponents.cardStyle != CardStyle.OVERLAY_LOGO && swimlaneContext != SwimlaneContextType.LiveSports.value) {
            TextBlockIcon(cardComponents, event)
        }

        // The placeholder is only measured, never shown. The column's height is fixed to the
        // placeholder Text's measured height, and the real lines are centered within it.
        TextBlockSubcomposeLayout(
            measureContent = { Text(text = "Max Size Placeholder") },
            actualContent = { maxSize ->
                Column(
                    modifier = Modifier
                        .wrapContentWidth()
                        .height(maxSize.height),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Each CardDfta value selects which lines are composed; NO_DFTA and any other
                    // value leave the column empty.
                    when (cardComponents.cardDfta) {
                        CardDfta.ALL_DFTA -> {
                            Eyebrow(event, swimlaneContext)
                            Title(
                                event,
                                swimlaneContext,
                                cardComponents.cardStyle,
                                cardComponents.dftaType
                            )
                            DftaLine2(event, swimlaneContext, cardComponents.dftaType)
                        }

                        CardDfta.BROW_TITLE -> {
                            Eyebrow(event, swimlaneContext)
                            Title(
                                event,
                                swimlaneContext,
                                cardComponents.cardStyle,
                                cardComponents.dftaType
                            )
                        }

                        CardDfta.TILE_META -> {
                            Title(
                                event,
                                swimlaneContext,
                                cardComponents.cardStyle,
                                cardComponents.dftaType
                            )
                            DftaLine2(event, swimlaneContext, cardComponents.dftaType)
                        }

                        CardDfta.TITLE -> Title(
                            event,
                            swimlaneContext,
                            cardComponents.cardStyle,
                            cardComponents.dftaType
                        )

                        CardDfta.CAPTION -> DftaLine2(event, swimlaneContext, cardComponents.dftaType)
                        CardDfta.NO_DFTA -> Unit
                        else -> Unit
                    }
                }
            }
        )
    }
}

// Measures measureContent first and lays out actualContent within that size
@Composable
private fun TextBlockSubcomposeLayout(
    measureContent: @Composable () -> Unit,
    actualContent: @Composable (maxSize: DpSize) -> Unit
) {
    // The placeholder is measured with the minimums dropped so it takes its natural size. first()
    // requires measureContent to emit at least one layout child, otherwise it throws
    // NoSuchElementException.
    SubcomposeLayout { constraints ->
        val maxSize = subcompose(SlotsEnum.MaxSize, measureContent).map { measurable ->
            measurable.measure(
                constraints.copy(minWidth = 0, minHeight = 0)
            )
        }.first()

        // The pixel size is converted to Dp with the current density so actualContent can apply it
        // through modifiers. The real content is measured with the parent's full constraints, not
        // the placeholder size.
        val actualContentPlaceable = subcompose(SlotsEnum.ActualContent) {
            actualContent(
                with(LocalDensity.current) {
                    DpSize(
                        maxSize.width.toDp(),
                        maxSize.height.toDp()
                    )
                }
            )
        }.map { measurable ->
            measurable.measure(constraints)
        }.first()

        // The layout reports the placeholder's size rather than the real content's. Real content
        // of a different size is still placed at the origin, while the parent reserves only the
        // placeholder's space.
        layout(maxSize.width, maxSize.height) { actualContentPlaceable.placeRelative(0, 0) }
    }
}

@Composable
private fun Title(
    event: UnifiedEvent,
    swimlaneContext: String?,
    cardStyle: CardStyle?,
    dftaType: DftaType?
) {
    if (event is LoadingUnifiedEvent) return

    // In sports contexts the series title takes priority and falls back to title; DftaLine2 uses
    // the same test to put the episode title beneath it.
    var titleText =
        if (swimlaneContext == SwimlaneContextType.LiveSports.value || isSports(event) || dftaType == DftaType.Sports) {
            event.seriesTitle ?: event.title
        } else {
            event.title
        }

    if (!titleText.isNullOrEmpty()) {
        Text(
            modifier = Modifier.run {
                // For CARD and FLYOUT styles the title's semantics are cleared, so accessibility
                // services get nothing from this node. All other styles keep the modifier
                // unchanged.
                if (cardStyle == CardStyle.CARD || cardStyle == CardStyle.FLYOUT) {
                    then(clearAndSetSemantics { })
                } else this
            },
            text = titleText!!,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = KiteTextStyle.title5
        )
    }
}

/**
 * Matches the genre name exactly and case-sensitively; missing details or genres count as not
 * sports.
 */
private fun isSports(event: UnifiedEvent): Boolean =
    event.details?.genres?.any { it.name == "Sports" } ?: false
