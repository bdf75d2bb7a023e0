/*
 * Draws a clickable boxed banner: a rounded dark-blue Surface, as wide as the screen minus a
 * padding dimension, holding a cropped background image, an optional top-end badge and a stack of
 * title, sub-header and eyebrow text. The public entry asks the views controller whether the
 * screen is phablet-sized and hands every argument unchanged to either the tablet or the mobile
 * layout. Both private layouts build the same tree: the inner Box's aspect ratio fixes the banner
 * height from its width, the image URL is chosen by device size and orientation, and all text
 * comes from the optional metadata override. The tablet layout differs in how it places its text:
 * the block is centred vertically, capped to part of the width, and given larger styles on
 * extra-large devices.
 */
@file:OptIn(androidx.compose.ui.text.ExperimentalTextApi::class)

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
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.RenbeVik.R
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.home.BannerAspectRatio
import com.velbelix.data.models.uiNode.dataModels.MetaDataOverride
import com.velbelix.data.models.unified.LoadingUnifiedEvent
import com.velbelix.data.models.unified.UnifiedEvent
import com.quaradex.android.ui.cards.RightBadge
import com.quaradex.android.ui.theme.KiteColor
import com.quaradex.android.ui.theme.KiteTextStyle
import com.quaradex.android.ui.uinode.BannerNodeProperties
import com.quaradex.android.ui.uinode.utils.getColorFromString
import com.quaradex.android.ui.uinode.utils.getImageryNodeUri

/**
 * Public entry point; the wrapping Box adds no modifier, so it only hosts whichever layout the
 * size check selects.
 */
@Composable
fun BoxedBannerLiveTextNode(
    contentDescription: String?,
    event: UnifiedEvent?,
    bannerNodeProperties: BannerNodeProperties,
    metaDataProperties: MetaDataOverride?,
    bannerAspectRatio: BannerAspectRatio,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
    ) {
        // The check is made on every recomposition with the current Compose context, so a
        // configuration change that alters the screen size can switch layouts.
        if (ControllerFactory.viewsController.isPhabletScreenSize(LocalContext.current)) {
            BoxedBannerLiveTextTabletNode(
                contentDescription = contentDescription,
                event = event,
                bannerNodeProperties = bannerNodeProperties,
                metaDataProperties = metaDataProperties,
                bannerAspectRatio = bannerAspectRatio,
                onClick = onClick
            )
        } else {
            BoxedBannerLiveTextMobileNode(
                contentDescription = contentDescription,
                event = event,
                bannerNodeProperties = bannerNodeProperties,
                metaDataProperties = metaDataProperties,
                bannerAspectRatio = bannerAspectRatio,
                onClick = onClick
            )
        }

    }
}

@Composable
private fun BoxedBannerLiveTextMobileNode(
    contentDescription: String?,
    event: UnifiedEvent?,
    bannerNodeProperties: BannerNodeProperties,
    metaDataProperties: MetaDataOverride?,
    bannerAspectRatio: BannerAspectRatio,
    onClick: () -> Unit
) {
    // Get the activity context for accessing resources safely
    val activity = LocalContext.current as? AppCompatActivity ?: return
    // Corners come from the shared card radius dimension, so banners match card rounding.
    val shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius))
    val bgColor = KiteColor.darkBlue25
    val configuration = LocalConfiguration.current
    // Width is screen width in dp minus a fixed padding dimension; for example, a 400dp screen and
    // a 32dp padding value give a 368dp banner.
    val bannerWidth = configuration.screenWidthDp.dp - dimensionResource(id = R.dimen.banner_boxed_full_width_padding)
    Surface(modifier = Modifier
        .width(bannerWidth)
        .clickable(onClick = onClick),
        shape = shape,
        color = bgColor
    ) {
        // Banner ratios with no entry in the map fall back to 1f, a square; aspectRatio is width
        // over height, so a 368dp width with ratio 2f gives a 184dp tall box.
        val ratio = BannerAspectRatio.aspectRatio[bannerAspectRatio] ?: 1f
        Box(modifier = Modifier
            .aspectRatio(ratio)

        ) {

            // Background Image
            val imageryNode = bannerNodeProperties.backgroundImage
            // Stays null when no background image is configured; otherwise the URI is picked using
            // the extra-large and large flags, both read from the application context, and the
            // activity's current orientation.
            val backgroundUrl =
                imageryNode?.let { getImageryNodeUri(
                    it,
                    ControllerFactory.viewsController.isDeviceXLarge(PresentationFactory.getApplicationPresentationData().appContext),
                    ControllerFactory.viewsController.isDeviceLarge(PresentationFactory.getApplicationPresentationData().appContext),

                    activity.resources.configuration.orientation
                )
                }
            // Fills the box width and is cropped around the centre, so the box height set by the
            // aspect ratio governs what part of the image shows.
            SubcomposeAsyncImage(
                model = backgroundUrl,
                contentDescription = contentDescription,
                modifier = Modifier.fillMaxWidth(),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop,
            ) {
                // Renders only the current painter state, with no custom loading or error content.
                SubcomposeAsyncImageContent()
            }
            // Badge
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(dimensionResource(id = R.dimen.banner_text_padding)),
                contentAlignment = Alignment.TopEnd
            ) {
                // No badge is drawn for a missing event or while the event is still a loading
                // placeholder.
                if (event != null && event !is LoadingUnifiedEvent) {
                    RightBadge(event)
                }
            }

            // Text content
            Row(
                modifier = Modifier
                    .padding(dimensionResource(R.dimen.banner_boxed_image_padding))
                    .fillMaxWidth()
                    .align(Alignment.BottomStart),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Spacing between the three text lines reuses the banner text padding dimension,
                // the same value that insets the badge.
                Column(
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.banner_text_padding)),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Title header
                    val title = metaDataProperties?.title
                    // A missing title or title override yields an empty string; the colour helper
                    // receives the possibly null colour string as is.
                    Text(
                        text = title?.text ?: "",
                        color = getColorFromString(title?.textColor),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = KiteTextStyle.title1
                    )
                    // Sub Header
                    val subHeader = metaDataProperties?.subHeader
                    // Sub-header mirrors the title rules, with a smaller caption style and the
                    // same two-line ellipsis limit.
                    Text(
                        text = subHeader?.text ?: "",
                        color = getColorFromString(subHeader?.textColor),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = KiteTextStyle.caption1
                    )
                    // Eyebrow
                    val eyebrow = metaDataProperties?.eyebrow
                    // Eyebrow text is upper-cased and kept to one line; since it is emitted last
                    // in the Column it renders below the sub-header.
                    Text(
                        text = (eyebrow?.text ?: "").uppercase(),
                        color = getColorFromString(eyebrow?.textColor),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = KiteTextStyle.eyebrow1
                    )
                }
            }
        }
    }
}

/**
 * Tablet and phablet variant; builds the same surface, image and badge tree as the mobile layout,
 * and only the text block's padding, position, width and styles differ.
 */
@Composable
private fun BoxedBannerLiveTextTabletNode(
    contentDescription: String?,
    event: UnifiedEvent?,
    bannerNodeProperties: BannerNodeProperties,
    metaDataProperties: MetaDataOverride?,
    bannerAspectRatio: BannerAspectRatio,
    onClick: () -> Unit
) {
    // Get the activity context for accessing resources safely
    val activity = LocalContext.current as? AppCompatActivity ?: return
    // Shape, colour and width follow the mobile rules exactly, so both variants size the Surface
    // from screen width.
    val shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius))
    val bgColor = KiteColor.darkBlue25
    val configuration = LocalConfiguration.current
    val bannerWidth = configuration.screenWidthDp.dp - dimensionResource(id = R.dimen.banner_boxed_full_width_padding)
    Surface(modifier = Modifier
        .width(bannerWidth)
        .clickable(onClick = onClick),
        shape = shape,
        color = bgColor
    ) {
        // Same ratio lookup and square fallback as the mobile layout.
        val ratio = BannerAspectRatio.aspectRatio[bannerAspectRatio] ?: 1f
        Box(
            modifier = Modifier
                .aspectRatio(ratio)
        ) {
            // Background Image
            val imageryNode = bannerNodeProperties.backgroundImage
            // Image URI selection is identical to the mobile layout, still based on the
            // application context flags rather than the local context.
            val backgroundUrl =
                imageryNode?.let { getImageryNodeUri(
                    it,
                    ControllerFactory.viewsController.isDeviceXLarge(PresentationFactory.getApplicationPresentationData().appContext),
                    ControllerFactory.viewsController.isDeviceLarge(PresentationFactory.getApplicationPresentationData().appContext),

                    activity.resources.configuration.orientation
                )
                }
            // Centre-cropped and full-width as in the mobile layout.
            SubcomposeAsyncImage(
                model = backgroundUrl,
                contentDescription = contentDescription,
                modifier = Modifier.fillMaxWidth(),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop,
            ) {
                SubcomposeAsyncImageContent()
            }
            // Badge
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(dimensionResource(id = R.dimen.banner_text_padding)),
                contentAlignment = Alignment.TopEnd
            ) {
                // Badge rule matches the mobile layout: hidden for null or loading events.
                if (event != null && event !is LoadingUnifiedEvent) {
                    RightBadge(event)
                }
            }

            // Read here from the local Compose context, and used for both the text width fraction
            // and the text styles below; after the tablet padding is applied, the Row takes half
            // of the remaining width on extra-large devices and 65% otherwise, e.g. 1000dp minus
            // 2×24dp padding leaves 952dp, giving 476dp or about 619dp.
            val isXLarge = ControllerFactory.viewsController.isDeviceXLarge(LocalContext.current)

            // Text content
            Row(
                modifier = Modifier
                    .padding(dimensionResource(R.dimen.banner_boxed_image_padding_tablet))
                    .fillMaxWidth(fraction = if (isXLarge) 0.5f else 0.65f)
                    .align(Alignment.CenterStart),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The Row is aligned to the centre start of the box, so this column sits
                // vertically centred on the left rather than at the bottom as on mobile.
                Column(
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.banner_text_padding)),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Title header
                    val title = metaDataProperties?.title
                    // Extra-large devices switch the title from title1 to the display style; text,
                    // colour and the two-line limit are unchanged.
                    Text(
                        text = title?.text ?: "",
                        color = getColorFromString(title?.textColor),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = if (isXLarge) KiteTextStyle.display else KiteTextStyle.title1
                    )
                    // Sub Header
                    val subHeader = metaDataProperties?.subHeader
                    // Sub-header grows from caption1 to body on extra-large devices, still capped
                    // at two lines.
                    Text(
                        text = subHeader?.text ?: "",
                        color = getColorFromString(subHeader?.textColor),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = if (isXLarge) KiteTextStyle.body else KiteTextStyle.caption1
                    )
                    // Eyebrow
                    val eyebrow = metaDataProperties?.eyebrow
                    // On extra-large devices the eyebrow uses title5 instead of eyebrow1, but
                    // stays upper-cased and on one line.
                    Text(
                        text = (eyebrow?.text ?: "").uppercase(),
                        color = getColorFromString(eyebrow?.textColor),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = if (isXLarge) KiteTextStyle.title5 else KiteTextStyle.eyebrow1
                    )
                }
            }
        }
    }
}
