/*
 * Renders a modal that lets the user pick one of an event's live networks and tune to it.
 * ChannelPickerNode sends a one-time analytics call, then picks a layout from the available width
 * and wraps ChannelPickerBoxNode. That node stacks a header (text block plus close circle) above a
 * horizontal row of network tiles. The row keeps only those live network ids of the event whose
 * entry in the presentation channel map reports available. Each tile launches live TV, first going
 * through a PIN dialog when the parental controls controller marks the channel restricted, while
 * onDismiss is only forwarded to the outside tap area and the close circle.
 */
package com.quaradex.android.ui.uinode.compose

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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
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
import com.velbelix.common.cards.data.CardSize
import com.velbelix.common.cards.data.CardStyle
import com.velbelix.common.extensions.getLiveNetworkIds
import com.velbelix.common.extensions.logoUriDarkBg
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.isChannelAvailable
import com.velbelix.data.models.uiNode.uiNodes.ImageCategoryType
import com.velbelix.data.models.unified.UnifiedEvent
import com.quaradex.android.extensions.calculateWidth
import com.quaradex.android.ui.cards.BlockedBadge
import com.quaradex.android.ui.cards.CardAnalytics
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.ui.theme.KiteColor
import com.quaradex.android.ui.theme.KiteTextStyle
import com.quaradex.android.ui.uinode.CardNodeProperties

@Composable
fun ChannelPickerNode(
    activity: AppCompatActivity,
    event: UnifiedEvent,
    swimlaneContext: String,
    onDismiss: () -> Unit
) {
    // Keyed on Unit, the effect runs once when the node enters composition, so recompositions do
    // not resend the modal analytics; it fires again only if the node leaves and re-enters
    // composition.
    LaunchedEffect(Unit) {
        CardAnalytics.trackChannelPickerModal()
    }
    // maxWidth comes from the incoming constraints, so the layout switches whenever the width
    // crosses the tablet dimension, for example after a rotation.
    BoxWithConstraints {
        // Wide screens show a fixed-width modal, narrow ones a bottom sheet
        if (maxWidth >= dimensionResource(id = R.dimen.tablet_max_width_720)) {
            // The box fixes the modal width; the box node fills exactly that because its Surface
            // uses fillMaxWidth.
            Box(modifier = Modifier.width(dimensionResource(id =  R.dimen.tablet_modal_width))) {
                ChannelPickerBoxNode(activity, event, swimlaneContext, onDismiss)
            }
        } else {
            // Filling the height with bottom-centre alignment pushes the column to the bottom edge
            // of the available space.
            Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.BottomCenter) {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // Tapping the area above the sheet dismisses it
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .clickable { onDismiss() }
                    )
                    // The sheet is measured at its wrapped height and the weighted spacer above
                    // takes what remains, so the dismiss area shrinks as the sheet grows.
                    ChannelPickerBoxNode(activity, event, swimlaneContext, onDismiss)
                }
            }
        }
    }
}

@Composable
fun ChannelPickerBoxNode(
    activity: AppCompatActivity,
    event: UnifiedEvent,
    swimlaneContext: String,
    onDismiss: () -> Unit
) {
    // One properties value is shared by the header text and the swimlane; its CardSize.S also sets
    // the tile width through calculateWidth.
    val properties = CardNodeProperties(CardStyle.OVERLAY_LOGO, ImageCategoryType.Poster, CardSize.S)
    val shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius))
    Surface(modifier = Modifier.fillMaxWidth().wrapContentHeight(), shape = shape, color = KiteColor.darkBlue30) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(
                modifier = Modifier.padding(dimensionResource(id = R.dimen.header_padding)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The weight gives the text block all row width left after the close circle is
                // measured, which keeps the circle at the end of the row.
                Box(modifier = Modifier.weight(1f)) {
                    TextBlockNode(event, cardComponents = properties, swimlaneContext)
                }
                CloseIconNode(onDismiss)
            }
            ChannelPickerSwimlaneNode(activity, title = stringResource(id = R.string.select_channel), properties, event)
        }
    }
}

@Composable
fun CloseIconNode(onDismiss: () -> Unit) {
    val shape = CircleShape
    // Padding comes before the size, so the diameter is the drawn circle and the padding lies
    // outside it; the clickable added below therefore covers only the circle, not the padding.
    val modifier = Modifier
        .padding(dimensionResource(id = R.dimen.close_icon_padding))
        .width(dimensionResource(id = R.dimen.close_icon_diameter))
        .height(dimensionResource(id = R.dimen.close_icon_diameter))
    // The content lambda is empty, so only a filled circle is drawn and the tap is forwarded to
    // onDismiss.
    Surface(modifier = modifier.clickable { onDismiss() }, shape = shape, color = KiteColor.darkBlue24) {}
}

@Composable
fun ChannelPickerSwimlaneNode(activity: AppCompatActivity, title: String, cardNodeProperties:CardNodeProperties, event: UnifiedEvent) {
    // Width is computed once here and passed to every tile, so all tiles share one width.
    val width = calculateWidth(cardNodeProperties.cardSize, LocalContext.current)
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(
            text = title,
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.swimlane_title_horizontal_padding),
                end = dimensionResource(id = R.dimen.swimlane_title_horizontal_padding),
                bottom = dimensionResource(id = R.dimen.swimlane_title_bottom_padding)
            ),
            style = KiteTextStyle.title5
        )
        LazyRow (
            contentPadding = PaddingValues(
                start = dimensionResource(id = R.dimen.horizontal_card_padding),
                top = 0.dp,
                end = dimensionResource(id = R.dimen.horizontal_card_padding),
                bottom = dimensionResource(id = R.dimen.channel_picker_swimlane_bottom_padding)
            ),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.horizontal_card_padding))
        ) {
            // With the channel map as receiver, this[...] below looks channels up by the string
            // form of each network id.
            with(PresentationFactory.getChannelsPresentationData().channelTmsIdMap) {
                // A missing map entry yields null, and == true turns that into false, so only
                // present and available channels stay. Example: ids 101, 202, 303 with 202 absent
                // and 303 unavailable leave only 101.
                val tmsIdList = event.getLiveNetworkIds().filter { this[it.toString()]?.isChannelAvailable() == true }
                // The item count is the filtered list size and the index doubles as the analytics
                // position of the tile.
                items(tmsIdList.size) { index ->
                    PresentationFactory.getChannelsPresentationData().channelTmsIdMap[tmsIdList[index].toString()]?.let {
                        ChannelPickerNetworkTileNode(activity, it, width, event, index)
                    }
                }
            }
        }
    }
}


@Composable
fun ChannelPickerNetworkTileNode(activity : AppCompatActivity, channel: SpectrumChannel, width: Dp, event: UnifiedEvent, position: Int) {
    // Restriction is read during composition and the click lambda below captures that value.
    val isChannelRestricted = ControllerFactory.parentalControlsController.isShowOrChannelRestricted(channel)
    val backgroundColor = KiteColor.darkBlue28
    val shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius))
    // Analytics are sent before the branch, so a selection is tracked whether or not a PIN is
    // needed; the swimlane size passed is the count of event.ipTmsGuideServiceIds, with 0 as the
    // second argument.
    val clickAction = {
        CardAnalytics.trackCardSelectAction(event,AnalyticsSwimlaneDetails(event.ipTmsGuideServiceIds.size, 0,
            getString(R.string.select_channel), getString(R.string.select_channel_camel_caps)),position)
        if (isChannelRestricted) {
            // Live TV is launched here only through the callback handed to the dialog, so whether
            // tuning happens depends on when the controller invokes it.
            FlowControllerFactory.parentalControlsFlowController.showValidatePinDialog(
                activity.supportFragmentManager,
                {
                    FlowControllerFactory.navigationFlowController.launchLiveTv(activity, channel.tmsGuideId, channel.associatedChannelNumber)
                }
            )
        } else {
            // Unrestricted channels tune straight away with the same guide id and channel number
            // as the PIN path.
            FlowControllerFactory.navigationFlowController.launchLiveTv(activity, channel.tmsGuideId, channel.associatedChannelNumber)
        }
    }
    // Width is fixed and aspectRatio(2 / 3f) derives the height as width times 1.5; a 100dp tile
    // is 150dp tall.
    Surface(
        modifier = Modifier.width(width).aspectRatio(2 / 3f).clickable{ clickAction() }, shape = shape,
        color = backgroundColor
    ) {
        // The badge box and the column are both children of the surface content; the badge box
        // comes first and aligns the badge to the top-end corner.
        Box(modifier = Modifier.padding(dimensionResource(id = R.dimen.card_badge_padding)), contentAlignment = Alignment.TopEnd) {
            if (isChannelRestricted) {
                BlockedBadge()
            }
        }
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The weight lets the logo take whatever height the text block below leaves.
            Box(
                modifier = Modifier
                    .padding(dimensionResource(id = R.dimen.network_tile_image_padding))
                    .weight(1f)
            ) {
                // The logo loads asynchronously from the dark-background URI; the null description
                // leaves it without an accessibility label.
                AsyncImage(contentDescription = null, model = channel.logoUriDarkBg)
            }
            Box (
                modifier = Modifier
                    .fillMaxWidth()
            ){
                // IntrinsicSize.Max sizes the row to the widest intrinsic width of its text
                // content.
                Row(
                    modifier = Modifier
                        .width(IntrinsicSize.Max)
                        .wrapContentHeight()
                        .padding(dimensionResource(id =  R.dimen.text_block_padding)),
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.text_block_row_spacing)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        modifier = Modifier.wrapContentWidth().wrapContentHeight(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // networkName must be non-null here; the !! throws a NullPointerException
                        // otherwise.
                        Text(
                            text = channel.networkName!!,
                            style = KiteTextStyle.title5, color = KiteColor.white, maxLines = 1, overflow = TextOverflow.Ellipsis
                        )
                        // The channel_number string resource is formatted with the channel's
                        // associated number.
                        val channelNumber = getString(R.string.channel_number, channel.associatedChannelNumber)
                        Text(text = channelNumber, style = KiteTextStyle.caption1, color = KiteColor.lightBlue10, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    }
                }

            }

        }
    }
}
