/*
 * Draws a clickable, rounded banner card for a sports matchup event and picks a tablet or mobile
 * layout from the screen size. Both layouts share one shell. A Surface is sized from the screen
 * width minus padding, and inside it a box takes its height from the banner aspect ratio. That box
 * holds a cropped background image, with a test-tagged placeholder until the image loads, and a
 * right badge in the top-end corner. The mobile layout stacks the badge, team names and network
 * logo at the bottom start. The tablet layout centres three columns: left team, network logo with
 * title and badge, right team. Team names, cities, title and colours come from metaDataOverride
 * and become empty strings when absent.
 */
package com.quaradex.android.ui.uinode.compose.banners

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.RenbeVik.R
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.home.BannerAspectRatio
import com.velbelix.data.models.home.SwimlaneContextType
import com.velbelix.data.models.uiNode.dataModels.MetaDataOverride
import com.velbelix.data.models.unified.LoadingUnifiedEvent
import com.velbelix.data.models.unified.UnifiedEvent
import com.quaradex.android.ui.cards.LeftBadge
import com.quaradex.android.ui.cards.NetworkIcon
import com.quaradex.android.ui.cards.RightBadge
import com.quaradex.android.ui.cards.getLinearAssetTableOfTrust
import com.quaradex.android.ui.theme.KiteColor
import com.quaradex.android.ui.theme.KiteTextStyle
import com.quaradex.android.ui.uinode.BannerNodeProperties
import com.quaradex.android.ui.uinode.utils.getColorFromString
import com.quaradex.android.ui.uinode.utils.getImageryNodeUri

/**
 * Test tag on the empty box drawn in place of the background image whenever the image painter is
 * not in the Success state, so tests can detect that the image has not loaded.
 */
const val MATCH_UP_BANNER_FALLBACK_IMAGE_TEST_TAG = "MatchUpBannerFallBack"
/**
 * Dimen id shared by the outer text row's padding in both layouts and by the spacing between
 * network icon and text in the mobile layout.
 */
private val BANNER_BOXED_IMAGE_PADDING_DIMEN = R.dimen.banner_boxed_image_padding

/**
 * Chooses the tablet layout when isPhabletScreenSize is true for the current context and the
 * mobile layout otherwise, passing every argument through unchanged; the wrapping Box only aligns
 * whichever branch is drawn.
 */
@Composable
fun BoxedBannerMatchupNode(
    contentDescription: String?,
    event: UnifiedEvent,
    bannerNodeProperties: BannerNodeProperties,
    metaDataOverride: MetaDataOverride?,
    bannerAspectRatio: BannerAspectRatio,
    onClick: () -> Unit,
) {
    Box(contentAlignment = Alignment.TopStart) {
        if (ControllerFactory.viewsController.isPhabletScreenSize(LocalContext.current)) {
            BoxedBannerMatchupTabletNode(
                contentDescription,
                event,
                bannerNodeProperties,
                metaDataOverride,
                bannerAspectRatio,
                onClick,
            )
        } else {
            BoxedBannerMatchupMobileNode(
                contentDescription,
                event,
                bannerNodeProperties,
                metaDataOverride,
                bannerAspectRatio,
                onClick,
            )
        }
    }
}

@Composable
private fun BoxedBannerMatchupMobileNode(
    contentDescription: String?,
    event: UnifiedEvent,
    bannerNodeProperties: BannerNodeProperties,
    metaDataOverride: MetaDataOverride?,
    bannerAspectRatio: BannerAspectRatio,
    onClick: () -> Unit,
) {

    // When the composition's context is not an AppCompatActivity, the function returns before
    // drawing anything, so the banner renders nothing; the activity is needed for its orientation
    // when choosing the image URI.
    val context = (LocalContext.current as? AppCompatActivity) ?: return

    val bannerCardShape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius))

    // Card width is the full screen width in dp minus a padding dimen; for example, a 400dp-wide
    // screen with 32dp padding gives a 368dp card.
    val width =
        LocalConfiguration.current.screenWidthDp.dp - dimensionResource(id = R.dimen.banner_boxed_full_width_padding)

    Surface(
        modifier = Modifier
            .width(width)
            .clickable { onClick() },
        shape = bannerCardShape,
        color = KiteColor.darkBlue25,
    ) {
        // Height follows from the fixed width through the aspect-ratio lookup; if the map has no
        // entry for bannerAspectRatio, 1f is used and the card becomes square.
        Box(
            modifier = Modifier.aspectRatio(BannerAspectRatio.aspectRatio[bannerAspectRatio] ?: 1f),
            contentAlignment = Alignment.TopStart,
        ) {
            // The URL exists only when backgroundImage is non-null; the XLarge and Large checks
            // use the application context, while orientation comes from the activity. A null model
            // does not reach Success in Coil, so the placeholder stays.
            val imageUrl = bannerNodeProperties.backgroundImage?.let { getImageryNodeUri(it,
                ControllerFactory.viewsController.isDeviceXLarge(PresentationFactory.getApplicationPresentationData().appContext),
                ControllerFactory.viewsController.isDeviceLarge(PresentationFactory.getApplicationPresentationData().appContext),
                context.resources.configuration.orientation,
            ) }

            // Children of this Box draw in order: image first, then the badge overlay, then the
            // text row, so later children sit on top of the image.
            SubcomposeAsyncImage(
                modifier = Modifier.fillMaxSize(),
                model = imageUrl,
                contentDescription = contentDescription,
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop,
            ) {
                // Tagged placeholder until the background image has loaded
                if (painter.state is AsyncImagePainter.State.Success) {
                    // Only a Success state draws the loaded image; Loading, Error and Empty all
                    // fall to the empty tagged box, leaving the Surface's darkBlue25 colour
                    // showing.
                    SubcomposeAsyncImageContent()
                } else {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .testTag(MATCH_UP_BANNER_FALLBACK_IMAGE_TEST_TAG),
                    )
                }
            }
            // A full-size padded box with TopEnd alignment pins RightBadge to the top-right corner
            // over the image, independent of the text row below.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(dimensionResource(id = R.dimen.banner_text_padding)),
                contentAlignment = Alignment.TopEnd,
            ) {
                RightBadge(event)
            }

            // Anchors the text block to the bottom start of the aspect-ratio box; padding comes
            // before fillMaxWidth, so the content is inset inside the filled width.
            Row(
                modifier = Modifier
                    .padding(dimensionResource(id = BANNER_BOXED_IMAGE_PADDING_DIMEN))
                    .fillMaxWidth()
                    .align(Alignment.BottomStart),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Stacks the left badge, the two team names and the network row, separated by the
                // team padding dimen.
                Column(
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.banner_matchup_team_padding)),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The badge always receives the LiveSports context value, whatever swimlane
                    // the banner appears in.
                    LeftBadge(event, SwimlaneContextType.LiveSports.value)
                    // The mobile layout shows team names only, without cities, one line each with
                    // an ellipsis; when data is missing the text is empty and getColorFromString
                    // receives null.
                    Text(
                        text = metaDataOverride?.teams?.teamLeft?.name?.text ?: "",
                        color = getColorFromString(metaDataOverride?.teams?.teamLeft?.name?.textColor),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = KiteTextStyle.title2,
                    )
                    Text(
                        text = metaDataOverride?.teams?.teamRight?.name?.text ?: "",
                        color = getColorFromString(metaDataOverride?.teams?.teamRight?.name?.textColor),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = KiteTextStyle.title2,
                    )

                    Row(
                        horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = BANNER_BOXED_IMAGE_PADDING_DIMEN)),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // For LoadingUnifiedEvent placeholders the network icon and its text are
                        // skipped, leaving this row empty.
                        if (event !is LoadingUnifiedEvent) {
                            // Uses the mobile logo size dimen; the 0.6f value is passed through to
                            // NetworkIcon as in the tablet layout.
                            NetworkIcon(
                                event,
                                dimensionResource(id = R.dimen.banner_matchup_mobile_logo_size),
                                0.6f,
                            )
                            // Coloured with the eyebrow text colour from the override, not a team
                            // colour.
                            Text(
                                text = getLinearAssetTableOfTrust(event),
                                color = getColorFromString(metaDataOverride?.eyebrow?.textColor),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = KiteTextStyle.caption1,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Same card shell, image, placeholder and right badge as the mobile variant, but the text is laid
 * out as three centred columns whose sizes and styles switch on isXLarge.
 */
@Composable
private fun BoxedBannerMatchupTabletNode(
    contentDescription: String?,
    event: UnifiedEvent,
    bannerNodeProperties: BannerNodeProperties,
    metaDataOverride: MetaDataOverride?,
    bannerAspectRatio: BannerAspectRatio,
    onClick: () -> Unit,
) {

    // Same early return as the mobile variant: without an AppCompatActivity nothing is drawn.
    val context = (LocalContext.current as? AppCompatActivity) ?: return

    val bannerCardShape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius))

    val width =
        LocalConfiguration.current.screenWidthDp.dp - dimensionResource(id = R.dimen.banner_boxed_full_width_padding)

    Surface(
        modifier = Modifier
            .width(width)
            .clickable { onClick() },
        shape = bannerCardShape,
        color = KiteColor.darkBlue25,
    ) {
        Box(
            modifier = Modifier.aspectRatio(BannerAspectRatio.aspectRatio[bannerAspectRatio] ?: 1f),
            contentAlignment = Alignment.TopStart,
        ) {
            val imageUrl = bannerNodeProperties.backgroundImage?.let { getImageryNodeUri(it,
                ControllerFactory.viewsController.isDeviceXLarge(PresentationFactory.getApplicationPresentationData().appContext),
                ControllerFactory.viewsController.isDeviceLarge(PresentationFactory.getApplicationPresentationData().appContext),
                context.resources.configuration.orientation,
            ) }

            SubcomposeAsyncImage(
                modifier = Modifier.fillMaxSize(),
                model = imageUrl,
                contentDescription = contentDescription,
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop,
            ) {
                // Tagged placeholder until the background image has loaded
                if (painter.state is AsyncImagePainter.State.Success) {
                    SubcomposeAsyncImageContent()
                } else {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .testTag(MATCH_UP_BANNER_FALLBACK_IMAGE_TEST_TAG),
                    )
                }
            }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(dimensionResource(id = R.dimen.banner_text_padding)),
                contentAlignment = Alignment.TopEnd,
            ) {
                RightBadge(event)
            }

            // This XLarge check uses the activity context, while the image URL above checks the
            // application context; it drives spacing, text styles, logo size and title visibility
            // below.
            val isXLarge = ControllerFactory.viewsController.isDeviceXLarge(context)

            // Centred in the box rather than anchored to the bottom; the spacing between columns
            // is the tablet dimen on XLarge and the landscape dimen otherwise, and
            // CenterHorizontally keeps the three columns grouped in the middle.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(id = BANNER_BOXED_IMAGE_PADDING_DIMEN))
                    .align(Alignment.Center),
                horizontalArrangement = Arrangement.spacedBy(
                    if (isXLarge) dimensionResource(id = R.dimen.banner_matchup_row_spacing_tablet)
                    else dimensionResource(id = R.dimen.banner_matchup_row_spacing_tablet_landscape),
                    Alignment.CenterHorizontally,
                ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The left team column aligns to End so its text hugs the centre column; city sits
                // above name, each limited to two lines.
                Column(
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.banner_matchup_team_padding)),
                    horizontalAlignment = Alignment.End,
                ) {
                    Text(
                        text = metaDataOverride?.teams?.teamLeft?.city?.text ?: "",
                        color = getColorFromString(metaDataOverride?.teams?.teamLeft?.city?.textColor),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = if (isXLarge) KiteTextStyle.body else KiteTextStyle.caption1,
                    )
                    Text(
                        text = metaDataOverride?.teams?.teamLeft?.name?.text ?: "",
                        color = getColorFromString(metaDataOverride?.teams?.teamLeft?.name?.textColor),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = if (isXLarge) KiteTextStyle.title2 else KiteTextStyle.title5,
                    )
                }

                // True only when the title text is non-null and non-empty; it affects only the
                // logo size on XLarge devices.
                val hasTitle = metaDataOverride?.title?.text.isNullOrEmpty().not()

                Column(
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.banner_text_padding)),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // For LoadingUnifiedEvent the whole centre column is empty, so only the two
                    // team columns remain.
                    if (event !is LoadingUnifiedEvent) {
                        // An XLarge device with a title gets the small tablet logo, one without a
                        // title gets the full tablet logo, and any non-XLarge device gets the
                        // mobile logo size even when a title exists.
                        val logoSize = if (isXLarge) {
                            if (hasTitle) {
                                dimensionResource(id = R.dimen.banner_matchup_tablet_logo_size_small)
                            } else {
                                dimensionResource(id = R.dimen.banner_matchup_tablet_logo_size)
                            }
                        } else {
                            dimensionResource(id = R.dimen.banner_matchup_mobile_logo_size)
                        }
                        NetworkIcon(event, logoSize, 0.6f)
                        // The title appears only on XLarge, up to three centred lines; it is still
                        // composed as an empty string when the title is missing.
                        if (isXLarge) {
                            Text(
                                text = metaDataOverride?.title?.text ?: "",
                                color = getColorFromString(metaDataOverride?.title?.textColor),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 3,
                                textAlign = TextAlign.Center,
                                style = KiteTextStyle.title2,
                            )
                        }

                        // Unlike the mobile layout, the left badge and its text sit under the logo
                        // in the centre column rather than above the team names.
                        LeftBadge(event, SwimlaneContextType.LiveSports.value)
                        Text(
                            text = getLinearAssetTableOfTrust(event),
                            color = getColorFromString(metaDataOverride?.eyebrow?.textColor),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = if (isXLarge) KiteTextStyle.body else KiteTextStyle.caption1,
                        )
                    }
                }

                // The right team column mirrors the left one with Start alignment, so both team
                // blocks face the centre column.
                Column(
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.banner_matchup_team_padding)),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = metaDataOverride?.teams?.teamRight?.city?.text ?: "",
                        color = getColorFromString(metaDataOverride?.teams?.teamRight?.city?.textColor),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = if (isXLarge) KiteTextStyle.body else KiteTextStyle.caption1,
                    )
                    Text(
                        text = metaDataOverride?.teams?.teamRight?.name?.text ?: "",
                        color = getColorFromString(metaDataOverride?.teams?.teamRight?.name?.textColor),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = if (isXLarge) KiteTextStyle.title2 else KiteTextStyle.title5,
                    )
                }
            }
        }
    }
}
