/*
 * Builds a Compose modal that lets the user pick a live channel for an event. ChannelPicker
 * chooses a tablet or phone layout from the available width and hosts ChannelPickerBox.
 * ChannelPickerBox stacks a header (the event text block and a close button) above
 * ChannelPickerSwimlane. The swimlane maps each of the event's live network ids to a channel and
 * shows a tappable tile for it. Tapping a tile records analytics and launches live TV, first
 * showing a PIN dialog when parental controls restrict the channel. A single onDismiss callback is
 * passed down to the close icon and to the phone backdrop.
 */
package com.quaradex.android.ui.cards

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.RenbeVik.R
import com.lanrofen.analytics.definitions.select.AnalyticsSwimlaneDetails
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.extensions.getString
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.common.cards.data.CardComponents
import com.velbelix.common.cards.data.CardImageType
import com.velbelix.common.cards.data.CardSize
import com.velbelix.common.cards.data.CardStyle
import com.velbelix.common.cards.data.NewCardComponents
import com.velbelix.common.extensions.SpectrumChannelExtensions
import com.velbelix.common.extensions.getLiveNetworkIds
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.unified.UnifiedEvent
import com.quaradex.android.extensions.calculateWidth
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.ui.theme.KiteColor
import com.quaradex.android.ui.theme.KiteTextStyle

/**
 * Entry point for the modal; callers decide when it is shown and hide it through onDismiss.
 */
@Composable
fun ChannelPicker(
    activity: AppCompatActivity,
    event: UnifiedEvent,
    swimlaneContext: String,
    onDismiss: () -> Unit,
) {
    // Keyed on Unit, the modal-view analytics run once when the picker enters composition, not
    // again on each recomposition.
    LaunchedEffect(Unit) {
        CardAnalytics.trackChannelPickerModal()
    }

    BoxWithConstraints(modifier = Modifier) {
        // The layout switches on the measured maxWidth from BoxWithConstraints, not on a device
        // flag, so a wide phone window also gets the tablet layout.
        val isTablet = maxWidth >= dimensionResource(R.dimen.tablet_max_width_720)
        if (isTablet) {
            // Tablet layout shows the picker at a fixed modal width, anchored to the top-left.
            Box(
                modifier = Modifier.width(dimensionResource(R.dimen.tablet_modal_width)),
                contentAlignment = Alignment.TopStart
            ) {
                ChannelPickerBox(
                    activity = activity,
                    event = event,
                    swimlaneContext = swimlaneContext,
                    onDismiss = onDismiss
                )
            }
        }
        else {
            // Phone layout fills the full height and pins the sheet to the bottom.
            Box(
                modifier = Modifier.fillMaxHeight(),
                contentAlignment = Alignment.BottomCenter
            ) {
                Column {
                    // The weighted spacer takes all height the sheet leaves free, so the sheet
                    // sits at the bottom and a tap above it dismisses like a backdrop.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .clickable { onDismiss() },
                    )

                    ChannelPickerBox(
                        activity = activity,
                        event = event,
                        swimlaneContext = swimlaneContext,
                        onDismiss = onDismiss
                    )
                }
            }
        }
    }
}

/**
 * Draws the rounded sheet: the header row with event text and close button, then the channel
 * swimlane.
 */
@Composable
fun ChannelPickerBox(
    activity: AppCompatActivity,
    event: UnifiedEvent,
    swimlaneContext: String,
    onDismiss: () -> Unit,
) {
    // The card setup is fixed here; a plain CardComponents is built, so the swimlane takes its
    // tile width from cardSize S.
    val style = CardStyle.OVERLAY_LOGO
    val poster = CardImageType.POSTER
    val size = CardSize.S
    val components = CardComponents(style, poster, size)

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius)),
        color = KiteColor.darkBlue30,
    ) {
        Column {
            Row(
                modifier = Modifier.padding(dimensionResource(R.dimen.header_padding)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Weight 1 gives the text block all the row width left after the close icon, which
                // keeps the icon at the end.
                Box(
                    modifier = Modifier
                        .weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    TextBlock(event = event, components, swimlaneContext = swimlaneContext)
                }
                CloseIcon(onDismiss)
            }

            // The same components are passed on so that tile width matches the card size used by
            // the header.
            ChannelPickerSwimlane(
                activity = activity,
                title = stringResource(id = R.string.select_channel),
                cardComponents = components,
                event = event
            )
        }
    }
}

/**
 * One channel tile; cardIndex is the tile's position in the swimlane and is reported to analytics.
 */
@Composable
fun ChannelPickerNetworkTile(
    activity: AppCompatActivity,
    channel: SpectrumChannel,
    width: Dp,
    event: UnifiedEvent,
    cardIndex: Int,
) {
    // Read once per composition; the click handler and the badge both use this value.
    val isBlocked = ControllerFactory.parentalControlsController.isShowOrChannelRestricted(channel)

    // With aspectRatio 2/3 the height is 1.5 times the width, so a 100dp tile is 150dp tall.
    Surface(
        modifier = Modifier
            .width(width)
            .aspectRatio(2f / 3f)
            .clickable {
                // The swimlane details use the count of the event's ipTmsGuideServiceIds as their
                // size, so this can differ from the number of tiles actually shown.
                CardAnalytics.trackCardSelectAction(
                    event,
                    AnalyticsSwimlaneDetails(
                        event.ipTmsGuideServiceIds.size,
                        0,
                        getString(R.string.select_channel),
                        getString(R.string.select_channel_camel_caps)
                    ),
                    cardIndex
                )
                // For restricted channels the launch call goes to the PIN dialog as its callback
                // instead of running directly.
                if (isBlocked) {
                    FlowControllerFactory.parentalControlsFlowController
                        .showValidatePinDialog(activity.supportFragmentManager, {
                            FlowControllerFactory.navigationFlowController
                                .launchLiveTv(activity, channel.tmsGuideId, channel.associatedChannelNumber)
                        })
                }
                else {
                    // Unrestricted channels start live TV right away with the channel's guide id
                    // and number.
                    FlowControllerFactory.navigationFlowController
                        .launchLiveTv(activity, channel.tmsGuideId, channel.associatedChannelNumber)
                }
            },
        shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius)),
        color = KiteColor.darkBlue28,
    ) {
        // Blocked badge.
        Box(
            modifier = Modifier.padding(dimensionResource(id = R.dimen.card_badge_padding)),
            contentAlignment = Alignment.TopEnd
        ) {
            // The badge Box is always laid out in the top-end corner, but it holds the badge only
            // when the channel is restricted.
            if (isBlocked) {
                BlockedBadge()
            }
        }

        // Network logo and name.
        Column {
            // Weight 1 lets the logo take all tile height the name and number rows leave free.
            Box(
                modifier = Modifier
                    .padding(dimensionResource(R.dimen.network_tile_image_padding))
                    .weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // The logo uses the dark-background URI to suit the dark tile color.
                AsyncImage(
                    model = SpectrumChannelExtensions.getLogoUriDarkBg(channel),
                    contentDescription = null
                )
            }

            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // The row is sized by IntrinsicSize.Max, so it takes the width of its widest text
                // line.
                Row(
                    modifier = Modifier
                        .width(IntrinsicSize.Max)
                        .wrapContentHeight()
                        .padding(dimensionResource(R.dimen.text_block_padding)),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(
                        R.dimen.text_block_row_spacing)
                    ),
                ) {
                    Column(
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight()
                    ) {
                        Text(
                            text = channel.networkName!!,
                            color = KiteColor.white,
                            softWrap = false,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = KiteTextStyle.title5
                        )
                        // The number line is a formatted string resource filled with
                        // associatedChannelNumber.
                        Text(
                            text = getString(R.string.channel_number, channel.associatedChannelNumber),
                            color = KiteColor.lightBlue10,
                            softWrap = false,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = KiteTextStyle.caption1
                        )
                    }
                }
            }
        }
    }
}

/**
 * A round close button whose width and height both use the close_icon_diameter dimension; a tap
 * calls onDismiss.
 */
@Composable
fun CloseIcon(onDismiss: () -> Unit) {
    Surface(
        modifier = Modifier
            .padding(dimensionResource(R.dimen.close_icon_padding))
            .width(dimensionResource(R.dimen.close_icon_diameter))
            .height(dimensionResource(R.dimen.close_icon_diameter))
            .clickable { onDismiss() },
        shape = CircleShape,
        color = KiteColor.darkBlue24,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.close_offset_icon),
            contentDescription = stringResource(id = R.string.close),
            tint = KiteColor.white,
            modifier = Modifier
        )
    }
}

@Composable
fun ChannelPickerSwimlane(
    activity: AppCompatActivity,
    title: String,
    cardComponents: CardComponents,
    event: UnifiedEvent,
) {
    // Tile width comes from the card size through calculateWidth; it falls back to 0.dp when the
    // size is null, so tiles would then have no width.
    val width = when (cardComponents) {
        is NewCardComponents -> cardComponents.newCardSize?.let { it.calculateWidth(LocalContext.current) }
        else -> cardComponents.cardSize?.let { it.calculateWidth(LocalContext.current) }
    } ?: 0.dp

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            style = KiteTextStyle.title5,
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.swimlane_title_horizontal_padding),
                end = dimensionResource(R.dimen.swimlane_title_horizontal_padding),
                bottom = dimensionResource(R.dimen.swimlane_title_bottom_padding)
            )
        )

        // The same horizontal_card_padding is used for the side insets and for the gap between
        // tiles.
        LazyRow(
            contentPadding = PaddingValues(
                start = dimensionResource(R.dimen.horizontal_card_padding),
                top = 0.dp,
                end = dimensionResource(R.dimen.horizontal_card_padding),
                bottom = dimensionResource(R.dimen.channel_picker_swimlane_bottom_padding)
            ),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.horizontal_card_padding))
        ) {
            // Tile indices come from this full id list. If the id at index 1 has no channel, it
            // draws nothing, and the next tile still reports index 2.
            val cards = event.getLiveNetworkIds()
            itemsIndexed(cards) { index, networkId ->
                val channel = PresentationFactory.getChannelsPresentationData()
                    .channelTmsIdMap[networkId.toString()]
                if (channel != null) {
                    ChannelPickerNetworkTile(activity, channel, width, event, index)
                }
            }
        }
    }
}
