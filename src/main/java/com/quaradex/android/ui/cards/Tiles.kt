/*
 * Renders event tiles for swimlanes and sends a tap to the player, a channel picker, an
 * out-of-home dialog or a product page. TileSelector picks a tile composable from the card style,
 * and picks again from the newer card type when the components are NewCardComponents. Every tile
 * gets the same onClick, and that onClick only flips a remembered flag. On the next composition
 * the flag either opens a ChannelPicker dialog or calls launch, which uses shouldLaunchPlayer and
 * the network status presentation data to choose a destination. The tile bodies share one pattern:
 * a Coil image sized to the tile width in pixels, a text or gradient fallback when loading fails,
 * badge rows and a TextBlock.
 */
package com.quaradex.android.ui.cards

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.RenbeVik.R
import com.lanrofen.analytics.definitions.select.AnalyticsSwimlaneDetails
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.common.cards.data.CardComponents
import com.velbelix.common.cards.data.CardImageType
import com.velbelix.common.cards.data.CardStyle
import com.velbelix.common.cards.data.NewAspectRatio
import com.velbelix.common.cards.data.NewCardComponents
import com.velbelix.common.cards.data.NewCardType
import com.velbelix.common.cards.data.NewDftaType
import com.velbelix.common.extensions.getBookmarkProgress
import com.velbelix.common.extensions.getLiveNetworkIds
import com.velbelix.common.extensions.isCurrentlyAiring
import com.velbelix.common.extensions.isUpcoming
import com.velbelix.data.models.home.SwimlaneContextType
import com.velbelix.data.models.uiNode.uiNodes.ActionableNode
import com.velbelix.data.models.unified.UnifiedEvent
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.ui.theme.KiteColor
import com.quaradex.android.ui.theme.KiteTextStyle
import com.quaradex.android.ui.utils.ImageSize
import com.quaradex.android.util.toPx

@Composable
fun TileSelector(
    event: UnifiedEvent,
    swimlaneContext: String,
    cardComponents: CardComponents,
    imageType: CardImageType,
    cardWidth: Dp,
    isExpressPlay: Boolean = false,
    analyticsSwimlaneDetails: AnalyticsSwimlaneDetails,
    swimlaneSize: Int,
    showMetadata: Boolean = false,
    onTileSelectedAnalyticsListener: ((event: UnifiedEvent, analyticsSwimlaneDetailsValue: AnalyticsSwimlaneDetails, index: Int, actionableNode: ActionableNode?) -> Unit)?
) {
    // If the composition context is not an AppCompatActivity, the function returns here and
    // nothing is drawn. The picker and launch below both need that activity.
    val activity = LocalContext.current as? AppCompatActivity ?: return
    // A tile tap sets this flag. It is cleared when the picker closes or right after launch runs.
    // remember keeps it across recompositions, so the decision below runs on the composition that
    // follows the tap.
    val launchChannelPicker = remember { mutableStateOf(false) }

    if (launchChannelPicker.value) {
        // The picker appears only when three things hold: the event would go to the player, the
        // swimlane is the live sports context, and the event has more than one live network id.
        // For example, an express-play live sports event with two network ids opens the picker,
        // while one with a single id goes straight to launch.
        if (shouldLaunchPlayer(isExpressPlay, event) && swimlaneContext == SwimlaneContextType.LiveSports.value && event.getLiveNetworkIds().size > 1) {
            // Keyed on Unit, so the analytics listener fires once while the dialog stays in the
            // composition, not on each recomposition. The index passed is swimlaneSize, and no
            // actionable node is given.
            LaunchedEffect(Unit) {
                onTileSelectedAnalyticsListener?.invoke(
                    event,
                    analyticsSwimlaneDetails,
                    swimlaneSize,
                    null
                )
            }
            // Platform default width is turned off, so the picker content sets its own width
            // instead of taking the dialog's standard width.
            Dialog(
                onDismissRequest = { launchChannelPicker.value = false },
                properties = DialogProperties(usePlatformDefaultWidth = false)
            ) {
                // The trailing lambda clears the flag, which removes the dialog from the
                // composition on the next pass.
                ChannelPicker(activity, event, swimlaneContext) {
                    launchChannelPicker.value = false
                }
            }
        } else {
            // launch runs during composition here. The flag is then cleared so the next
            // recomposition does not reach this branch and call launch again.
            launch(activity, isExpressPlay, event, analyticsSwimlaneDetails, swimlaneSize, onTileSelectedAnalyticsListener)
            launchChannelPicker.value = false
        }
    }

    // Every tile below shares this handler. It only sets the flag, so navigation never runs inside
    // the click handler itself.
    val onClick = { launchChannelPicker.value = true }

    // Dispatches on the legacy card style. A missing cardImageType falls back to HERO, and any
    // style not listed draws nothing here.
    when (cardComponents.cardStyle) {
        CardStyle.CARD -> CardTile(
                event,
                swimlaneContext,
                cardComponents,
                cardComponents.cardImageType ?: CardImageType.HERO,
                cardWidth,
                isExpressPlay,
                showMetadata,
                onClick
            )

        CardStyle.OVERLAY -> OverlayTile(
                event,
                swimlaneContext,
                cardComponents,
                cardComponents.cardImageType ?: CardImageType.HERO,
                cardWidth,
                isExpressPlay,
                onClick
            )

        CardStyle.FLYOUT -> FlyoutTile(
                event,
                swimlaneContext,
                cardComponents,
                cardComponents.cardImageType ?: CardImageType.HERO,
                cardWidth,
                isExpressPlay,
                onClick
            )

        // The logo tile takes no image type and no express-play flag. It draws only the network
        // logo, a right badge and the text block.
        CardStyle.OVERLAY_LOGO -> NetworkTile(
            event,
            swimlaneContext,
            cardComponents,
            cardWidth,
            onClick
        )

        // Goes through the private overload, which also passes the analytics details so the left
        // badge can read their swimlane context.
        CardStyle.IMAGE_ONLY -> ImageTile(
            event,
            cardComponents,
            cardComponents.cardImageType ?: CardImageType.HERO,
            cardWidth,
            isExpressPlay,
            analyticsSwimlaneDetails,
            onClick
        )

        else -> {}
    }
    (cardComponents as? NewCardComponents)?.newCardType?.let {
        // Dispatches on the newer card type. This branch uses the imageType argument instead of
        // cardComponents.cardImageType, and the EPISODE type draws nothing.
        when (it) {
            // showMetadata is not forwarded here, so CardTile uses its default of false.
            NewCardType.FILL -> CardTile(event, swimlaneContext, cardComponents, imageType, cardWidth, isExpressPlay, onClick = onClick)
            NewCardType.OVERLAY -> OverlayTile(event, swimlaneContext, cardComponents, imageType, cardWidth, isExpressPlay, onClick)
            NewCardType.FLYOUT -> FlyoutTile(event, swimlaneContext, cardComponents, imageType, cardWidth, isExpressPlay, onClick)
            NewCardType.NETWORK -> NetworkTile(event, swimlaneContext, cardComponents, cardWidth, onClick)
            NewCardType.EPISODE -> {}
        }
    }
}

/**
 * Adapts CardComponents to the public ImageTile. Legacy components pass a null NewAspectRatio, so
 * only the CardImageType ratio or the 1f default can apply to them.
 */
@Composable
private fun ImageTile(
    event: UnifiedEvent,
    cardComponents: CardComponents,
    type: CardImageType,
    width: Dp,
    isExpressPlay: Boolean,
    details: AnalyticsSwimlaneDetails,
    onClick: () -> Unit
) {
    ImageTile(event, type, (cardComponents as? NewCardComponents)?.newCardAspectRatio, width, isExpressPlay, details, onClick)
}

/**
 * The fixed 6/9 aspect ratio makes the height 1.5 times the width. For example, a 120dp width
 * gives a tile 180dp tall.
 */
@Composable
private fun NetworkTile(event: UnifiedEvent, swimlaneContext: String, cardComponents: CardComponents, width: Dp, onClick: () -> Unit) {
    Surface(
        modifier = Modifier
            .width(width)
            .aspectRatio(6 / 9f)
            .clickable { onClick() },
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius)),
        color = KiteColor.darkBlue28
    ) {
        // The badge box and the column are both direct children of the Surface, so the badge is
        // laid over the top-end corner of the column instead of above it.
        Box(modifier = Modifier.padding(dimensionResource(id = R.dimen.card_badge_padding)), contentAlignment = Alignment.TopEnd) {
            RightBadge(event = event)
        }
        Column {
            Box(modifier = Modifier
                .wrapContentSize(Alignment.Center)
                .padding(dimensionResource(id = R.dimen.network_tile_image_padding))) {
                // When the event has no network, the model is an empty string. Whenever Coil
                // reports the Error state, the network name is shown in place of the logo on one
                // ellipsized line, and an empty string is shown if there is no network.
                SubcomposeAsyncImage(
                    model = event.network?.logoUriDarkBg ?: "",
                    contentDescription = null,
                    content = {
                        val painterState = painter.state
                        if (painterState is AsyncImagePainter.State.Error) {
                            Text(
                                text = event.network?.name ?: "",
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                style = KiteTextStyle.body,
                                maxLines = 1
                            )
                        } else SubcomposeAsyncImageContent()
                    }
                )
            }
            Box(modifier = Modifier
                .fillMaxWidth()) {
                // The text block spans the full tile width below the logo area.
                TextBlock(event, cardComponents, swimlaneContext)
            }
        }
    }
}

/**
 * Draws the image across the whole tile, adds scrims, puts badges along the top, and lays the text
 * block and progress bar over the bottom edge.
 */
@Composable
private fun OverlayTile(
    event: UnifiedEvent,
    swimlaneContext: String,
    cardComponents: CardComponents,
    type: CardImageType,
    width: Dp,
    isExpressPlay: Boolean,
    onClick: () -> Unit
) {
    Surface(
        modifier = Modifier
            .width(width)
            .clickable { onClick() },
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius)),
        color = KiteColor.darkBlue25
    ) {
        // NewCardComponents take their ratio from NewAspectRatio, keyed by newCardAspectRatio.
        // Other components take it from CardImageType, keyed by cardImageType. A missing entry in
        // either map gives a square 1f tile.
        val ratio = if (cardComponents is NewCardComponents) {
            NewAspectRatio.aspectRatio[cardComponents.newCardAspectRatio]
        } else {
            CardImageType.aspectRatio[cardComponents.cardImageType]
        } ?: 1f

        Box(modifier = Modifier
            .aspectRatio(ratio)) {
            // The URL from getImageUri for the chosen type is rewritten for the tile width in
            // pixels, so the requested image matches the drawn size. Crop fills the ratio box and
            // may trim the image edges.
            SubcomposeAsyncImage(
                model = ImageSize.updateUrlWithImageSizePx(getImageUri(event, type), toPx(width)),
                contentDescription = event.title,
                modifier = Modifier
                    .fillMaxSize(),
                contentScale = ContentScale.Crop,
                content = {
                    val painterState = painter.state
                    if (painterState is AsyncImagePainter.State.Error) {
                        // On a failed load, the tile shows a linear gradient chosen from the genre
                        // name, with the title in up to two ellipsized lines at the bottom start.
                        Box(modifier = Modifier
                            .fillMaxSize()
                            .background(brush = Brush.linearGradient(colors = getGradient(event.genre?.name)))
                            .padding(8.dp)) {
                            Text(
                                modifier = Modifier.align(Alignment.BottomStart),
                                text = event.title ?: "",
                                minLines = 1,
                                maxLines = 2,
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                style = KiteTextStyle.h1
                            )
                        }
                    } else SubcomposeAsyncImageContent()
                }
            )

            // New components show the scrims only when newDftaType is not NO_DFTA, while legacy
            // components always get them. Each case stacks two vertical fades under the
            // bottom-aligned text: black from clear to 0.9 alpha, and blue20 from clear to 0.3
            // alpha.
            if (cardComponents is NewCardComponents) {
                if (cardComponents.newDftaType != NewDftaType.NO_DFTA) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                brush = Brush.verticalGradient(
                                    *arrayOf(
                                        0.0f to KiteColor.black.copy(alpha = 0.0f),
                                        1.0f to KiteColor.black.copy(alpha = 0.9f)
                                    )
                                )
                            )
                    )
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                brush = Brush.verticalGradient(
                                    *arrayOf(
                                        0.0f to KiteColor.blue20.copy(alpha = 0.0f),
                                        1.0f to KiteColor.blue20.copy(alpha = 0.3f)
                                    )
                                )
                            )
                    )
                }
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            brush = Brush.verticalGradient(
                                *arrayOf(
                                    0.0f to KiteColor.black.copy(alpha = 0.0f),
                                    1.0f to KiteColor.black.copy(alpha = 0.9f)
                                )
                            )
                        )
                )
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            brush = Brush.verticalGradient(
                                *arrayOf(
                                    0.0f to KiteColor.blue20.copy(alpha = 0.0f),
                                    1.0f to KiteColor.blue20.copy(alpha = 0.3f)
                                )
                            )
                        )
                )
            }

            // The weighted spacer takes all the free width, which keeps the left badge at the
            // start and pushes the right badge to the far end.
            Row(modifier = Modifier.padding(dimensionResource(id = R.dimen.card_badge_padding))) {
                LeftBadge(event = event, swimlaneContext = swimlaneContext)
                Spacer(modifier = Modifier.weight(1f))
                RightBadge(event = event, isExpressPlay = isExpressPlay)
            }

            // Unlike the flyout tile, no 1..99 check is made here, so the progress bar is composed
            // for every progress value.
            Column(modifier = Modifier.align(Alignment.BottomCenter)) {
                Surface(modifier = Modifier
                    .fillMaxWidth(),
                    color = Color.Transparent) {
                    TextBlock(event, cardComponents, swimlaneContext)
                }

                RoundProgressBar(progress = event.getBookmarkProgress())
            }
        }
    }
}

/**
 * Stacks the image area over a text block in one rounded, clickable surface. The two inner
 * surfaces give the image and the text their own background colours.
 */
@Composable
private fun CardTile(
    event: UnifiedEvent,
    swimlaneContext: String,
    cardComponents: CardComponents,
    type: CardImageType,
    width: Dp,
    isExpressPlay: Boolean,
    showMetadata: Boolean = false,
    onClick: () -> Unit
) {
    Surface(
        modifier = Modifier
            .width(width)
            .clickable { onClick() },
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius))
    ) {
        Column {
            Surface(
                modifier = Modifier
                    .width(width),
                color = KiteColor.darkBlue25
            ) {
                // Within this file, CardTileImage is the only tile body that receives
                // showMetadata.
                CardTileImage(cardComponents, event, type, width, swimlaneContext, isExpressPlay, showMetadata)
            }
            Surface(modifier = Modifier.fillMaxWidth(), color = KiteColor.darkBlue28) {
                TextBlock(event, cardComponents, swimlaneContext)
            }
        }
    }
}

/**
 * Only the image part is rounded. The text block sits below it on a transparent surface, and
 * clickable is on the outer column, so the tap area covers both.
 */
@Composable
private fun FlyoutTile(
    event: UnifiedEvent,
    swimlaneContext: String,
    cardComponents: CardComponents,
    type: CardImageType,
    width: Dp,
    isExpressPlay: Boolean,
    onClick: () -> Unit
) {
    Column(modifier = Modifier
        .width(width)
        .clickable { onClick() }) {
        Surface(
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius)),
            color = KiteColor.darkBlue25
        ) {
            Column {
                // Uses the same ratio lookup as OverlayTile, with a square 1f fallback applied
                // below when the map has no entry.
                val ratio = if (cardComponents is NewCardComponents) {
                    NewAspectRatio.aspectRatio[cardComponents.newCardAspectRatio]
                } else {
                    CardImageType.aspectRatio[cardComponents.cardImageType]
                }

                Box(modifier = Modifier
                    .aspectRatio(ratio ?: 1f)) {
                    SubcomposeAsyncImage(
                        model = ImageSize.updateUrlWithImageSizePx(getImageUri(event, type), toPx(width)),
                        contentDescription = event.title,
                        modifier = Modifier
                            .fillMaxSize(),
                        contentScale = ContentScale.Crop,
                        content = {
                            val painterState = painter.state
                            if (painterState is AsyncImagePainter.State.Error) {
                                Box(modifier = Modifier
                                    .fillMaxSize()
                                    .background(brush = Brush.linearGradient(colors = getGradient(event.genre?.name)))
                                    .padding(8.dp)) {
                                    Text(
                                        modifier = Modifier.align(Alignment.BottomStart),
                                        text = event.title ?: "",
                                        minLines = 1,
                                        maxLines = 2,
                                        textAlign = TextAlign.Center,
                                        overflow = TextOverflow.Ellipsis,
                                        style = KiteTextStyle.h1
                                    )
                                }
                            } else SubcomposeAsyncImageContent()
                        }
                    )
                    Row(modifier = Modifier.padding(dimensionResource(id = R.dimen.card_badge_padding))) {
                        LeftBadge(event = event, swimlaneContext = swimlaneContext)
                        Spacer(modifier = Modifier.weight(1f))
                        RightBadge(event = event, isExpressPlay = isExpressPlay)
                    }
                    // Progress values outside 1..99, such as 0 or 100, hide both the gradient and
                    // the bar. A value of 45 shows a 60dp bottom gradient at 0.75 alpha with the
                    // bar drawn over it.
                    val bookmarkProgress = event.getBookmarkProgress()
                    if (bookmarkProgress in 1..99) {
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .height(60.dp)
                                .alpha(0.75f),
                        ) { ImageGradient() }
                        Box(modifier = Modifier
                            .align(Alignment.BottomCenter)) {
                            RoundProgressBar(progress = event.getBookmarkProgress())
                        }
                    }
                }
            }
        }
        Surface(modifier = Modifier.fillMaxWidth(), color = Color.Transparent) {
            TextBlock(event, cardComponents, swimlaneContext)
        }
    }
}


/**
 * Returns true only for express play. When event.selectedStream is null, the first stream of
 * event.streamList is used; a null or empty list falls through to the latest
 * episode's first stream.
 */
private fun shouldLaunchPlayer(isExpressPlay: Boolean, event: UnifiedEvent): Boolean {
    // The out-of-home flag is read from the shared network status presentation data on every call,
    // including calls that are not express play.
    val outOfHome = PresentationFactory.getNetworkStatusPresentationData().currentStatus.isOutOfHome
    val streamList = event.streamList
    val latestEpisodeStreamList = event.details.latestEpisode?.streamList
    val selectedStream = event.selectedStream ?: streamList?.firstOrNull() ?: latestEpisodeStreamList?.firstOrNull()
    if (isExpressPlay) {
        // The asset-id check applies only to network events that are not airing now or are
        // upcoming, outside the service context. A network event that is airing and not upcoming
        // skips straight to the out-of-home check.
        if (event.isNetworkEventType() && (!event.isCurrentlyAiring() || event.isUpcoming()) && event.context != "service") {
            val providerAssetId = selectedStream?.streamProperties?.providerAssetId
            // a network event can only be played when a provider asset id is known
            if (providerAssetId == null && event.providerAssetId == null || event.context == "service") {
                return false
            }
        }
        // Express play goes to the player when the device is in home. Out of home, it goes to the
        // player only if the event allows out-of-home playback; otherwise this falls through to
        // false.
        if (!outOfHome || event.isAvailableOutOfHome()) {
            return true
        }
    }
    return false
}

/**
 * Chooses where a tap leads, trying player, then out-of-home dialog, then product page. The player
 * branch does not call the analytics listener but hands the analytics details to
 * launchPlayerFromCard; the other two branches report to the listener before navigating.
 */
private fun launch(
    activity: AppCompatActivity,
    isExpressPlay: Boolean,
    event: UnifiedEvent,
    analyticsSwimlaneDetails: AnalyticsSwimlaneDetails,
    swimlaneSize: Int,
    onTileSelectedAnalyticsListener: ((UnifiedEvent, AnalyticsSwimlaneDetails, Int, ActionableNode?) -> Unit)?
) {
    val oohPresentation = PresentationFactory.getNetworkStatusPresentationData().currentStatus.isOutOfHome
    // shouldLaunchPlayer already returns false for an out-of-home event that does not allow it. So
    // an express-play tap in that case reaches the dialog branch, not the player, while a
    // non-express tap in home reaches the product page.
    when {
        shouldLaunchPlayer(isExpressPlay, event) -> FlowControllerFactory.navigationFlowController.launchPlayerFromCard(activity, event, analyticsSwimlaneDetails, swimlaneSize, false)
        oohPresentation && !event.isAvailableOutOfHome() -> {
            onTileSelectedAnalyticsListener?.invoke(
                event,
                analyticsSwimlaneDetails,
                swimlaneSize,
                null
            )
            // The dialog shows the network's light-background logo, or the dark-background logo
            // when the light one is null.
            FlowControllerFactory.navigationFlowController.launchOutOfHomeDialog(activity, event.network.logoUriLightBg ?: event.network.logoUriDarkBg)
        }
        else -> {
            onTileSelectedAnalyticsListener?.invoke(
                event,
                analyticsSwimlaneDetails,
                swimlaneSize,
                null
            )
            launchProductPage(activity, event)
        }
    }
}

private fun launchProductPage(activity: AppCompatActivity, event: UnifiedEvent) {
    FlowControllerFactory.navigationFlowController.launchProductPage(activity, event)
}

/**
 * Public image-only tile with a nullable analytics details argument. The style dispatch above
 * reaches it through the private overload.
 */
@Composable
fun ImageTile(
    event: UnifiedEvent,
    cardImageType: CardImageType,
    newAspectRatio: NewAspectRatio?,
    width: Dp,
    isExpressPlay: Boolean,
    details: AnalyticsSwimlaneDetails?,
    onClick: () -> Unit
) {
    Surface(
        modifier = Modifier
            .width(width)
            .clickable { onClick() },
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius)),
        color = KiteColor.darkBlue25
    ) {
        // Here the CardImageType ratio wins over newAspectRatio, which is the reverse of
        // OverlayTile and FlyoutTile. newAspectRatio is used only when the CardImageType map has
        // no entry, and 1f is the last fallback.
        Box(modifier = Modifier.aspectRatio(CardImageType.aspectRatio[cardImageType] ?: newAspectRatio?.let { NewAspectRatio.aspectRatio[it] } ?: 1f)) {
            SubcomposeAsyncImage(
                model = ImageSize.updateUrlWithImageSizePx(getImageUri(event, cardImageType), toPx(width)),
                contentDescription = event.title,
                modifier = Modifier
                    .fillMaxSize(),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop,
                content = {
                    val painterState = painter.state
                    if (painterState is AsyncImagePainter.State.Error) {
                        // A failed load shows the title through ImageTileFallback, not the genre
                        // gradient the other tiles use.
                        ImageTileFallback(text = event.title ?: "")
                    } else SubcomposeAsyncImageContent()
                }
            )
            Row(modifier = Modifier.padding(dimensionResource(id = R.dimen.card_badge_padding))) {
                // When details is null, the left badge receives a null swimlane context.
                LeftBadge(event = event, swimlaneContext = details?.swimlaneContext)
                Spacer(modifier = Modifier.weight(1f))
                RightBadge(event = event, isExpressPlay = isExpressPlay)
            }
        }
    }
}

/**
 * Fills its parent and shows the text centred, in at most two lines of body style inside 8dp
 * padding. Being internal, it can be used anywhere in the module.
 */
@Composable
internal fun ImageTileFallback(text: String) {
    Box(modifier = Modifier
        .fillMaxSize()
        .padding(8.dp)) {
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = text,
            textAlign = TextAlign.Center,
            maxLines = 2,
            style = KiteTextStyle.body
        )
    }
}
