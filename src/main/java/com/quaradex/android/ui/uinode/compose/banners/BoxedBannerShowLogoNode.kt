/*
 * Draws a boxed promo banner: a cropped background image, a badge in the top-right corner for a
 * loaded event, and a column with a title logo, a subheader and an upper-cased eyebrow.
 * BoxedBannerShowLogoNode asks viewsController whether the screen is phablet-sized and hands the
 * same six arguments to either the mobile or the tablet layout. Both layouts build the same stack:
 * a Surface sized from screen width, a Box whose height comes from the aspect-ratio table, and
 * children layered in emission order. Image URLs are resolved by getImageryNodeUri from
 * device-size flags and the activity's current orientation. The tablet layout also switches
 * paddings, widths and text styles on isDeviceXLarge.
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
import androidx.compose.foundation.layout.height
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
import coil.compose.AsyncImagePainter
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
 * Layout for banners of type show_logo on screens smaller than phablet size
 */
@Composable
private fun BoxedBannerShowLogoMobileNode(
    contentDescription: String?,
    event: UnifiedEvent?,
    bannerNodeProperties: BannerNodeProperties,
    metaDataOverride: MetaDataOverride?,
    bannerAspectRatio: BannerAspectRatio,
    onClick: () -> Unit
) {
    // The activity is used only to read the current orientation for image URL selection. If the
    // composition's context is not an AppCompatActivity, the function returns before emitting
    // anything and the banner area stays empty.
    val context = LocalContext.current as? AppCompatActivity ?: return

    // Width is the screen width in dp minus a padding dimension, e.g. a 360dp screen with 24dp
    // padding gives a 336dp banner. clickable comes after width, so the whole sized surface is the
    // tap target and onClick runs on every tap.
    Surface(
        modifier = Modifier
            .width(
                with(LocalConfiguration.current) {
                    screenWidthDp.dp
                } - dimensionResource(R.dimen.banner_boxed_full_width_padding)
            )
            .clickable { onClick() },
        shape = RoundedCornerShape(
            dimensionResource(R.dimen.card_corner_radius)),
        color = KiteColor.darkBlue25) {
        // Height follows from the width and the ratio looked up for bannerAspectRatio. A ratio of
        // 2f on a 336dp width gives 168dp. An enum value with no table entry falls back to 1f, a
        // square banner.
        Box(
            modifier = Modifier
                .aspectRatio(BannerAspectRatio.aspectRatio[bannerAspectRatio] ?: 1f)) {

            // When backgroundImage is null the model is null and no URL is built. Crop fills the
            // box width and trims the overflow around the centre. Device-size flags come from the
            // application context, but orientation comes from the activity.
            SubcomposeAsyncImage(
                model = bannerNodeProperties.backgroundImage?.let {
                    getImageryNodeUri(it,
                        isDeviceXLarge = ControllerFactory.viewsController.isDeviceXLarge(
                            PresentationFactory.getApplicationPresentationData().appContext),
                        isDeviceLarge = ControllerFactory.viewsController.isDeviceLarge(
                            PresentationFactory.getApplicationPresentationData().appContext),
                        currentOrientation = context.resources.configuration.orientation)
                },
                contentDescription = contentDescription,
                modifier = Modifier
                    .fillMaxWidth(),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop,
                content = {
                    SubcomposeAsyncImageContent()
                }
            )

            // The same dimension insets the badge here and spaces the text column below, so
            // changing it moves both.
            val spacing = dimensionResource(R.dimen.banner_text_padding)

            // Emitted after the background image, so this full-size box and its badge draw on top
            // of it.
            Box(
                modifier = Modifier.fillMaxSize().padding(spacing),
                contentAlignment = Alignment.TopEnd) {
                // A badge appears only for a real event that has finished loading. Both null and
                // LoadingUnifiedEvent leave this corner empty.
                if (event !is LoadingUnifiedEvent && event != null) {
                    RightBadge(event)
                }
            }

            // The text column is pinned to the bottom-left of the banner. Padding is applied
            // before fillMaxWidth, so the row fills only the width left inside the padding.
            Row(modifier = Modifier.padding(
                    dimensionResource(R.dimen.banner_boxed_image_padding)).fillMaxWidth()
                    .align(Alignment.BottomStart),
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Column(verticalArrangement = Arrangement.spacedBy(
                    dimensionResource(R.dimen.banner_text_padding)),
                    horizontalAlignment = Alignment.Start) {

                    // The title logo is loaded independently of the background. Its content lambda
                    // picks between the text fallback and the image based on the painter's current
                    // state.
                    SubcomposeAsyncImage(
                        model = bannerNodeProperties.titleLogoImage?.let {
                            getImageryNodeUri(it,
                                isDeviceXLarge = ControllerFactory.viewsController.isDeviceXLarge(
                                    PresentationFactory.getApplicationPresentationData().appContext),
                                isDeviceLarge = ControllerFactory.viewsController.isDeviceLarge(
                                    PresentationFactory.getApplicationPresentationData().appContext),
                                currentOrientation = context.resources.configuration.orientation)
                        },
                        contentDescription = contentDescription,
                        content = {
                            // Falls back to the title text when the logo fails to load
                            if (painter.state is AsyncImagePainter.State.Error) {
                                // With no override or no title text, the fallback shows an empty
                                // string. That still takes a line of height.
                                val titleText = metaDataOverride?.title?.text ?: ""
                                Text(text = titleText,
                                    color = getColorFromString(metaDataOverride?.title?.textColor),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 2,
                                    style = KiteTextStyle.title1)
                            } else {
                                // A fixed height with Fit keeps the logo's proportions inside a
                                // full-width slot. BottomStart keeps a short or narrow logo flush
                                // against the text beneath it.
                                SubcomposeAsyncImageContent(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(dimensionResource(R.dimen.banner_show_logo_title_logo_size)),
                                    alignment = Alignment.BottomStart,
                                    contentScale = ContentScale.Fit
                                )
                            }
                        }
                    )

                    // The subheader Text is always emitted. An empty value therefore still takes a
                    // line, and spacedBy still inserts a gap.
                    val subheaderText = metaDataOverride?.subHeader?.text ?: ""
                    Text(text = subheaderText,
                        color = getColorFromString(metaDataOverride?.subHeader?.textColor),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = KiteTextStyle.caption1)

                    // Kotlin's uppercase() is locale-invariant, so the eyebrow casing does not
                    // change with the device language.
                    val eyebrowText =
                        metaDataOverride?.eyebrow?.text?.uppercase() ?: ""
                    Text(text = eyebrowText,
                        color = getColorFromString(metaDataOverride?.eyebrow?.textColor),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = KiteTextStyle.eyebrow1)
                }
            }
        }
    }
}

/**
 * Layout for banners of type show_logo
 */
@Composable
fun BoxedBannerShowLogoNode(
    contentDescription: String?,
    event: UnifiedEvent?,
    bannerNodeProperties: BannerNodeProperties,
    metaDataOverride: MetaDataOverride?,
    bannerAspectRatio: BannerAspectRatio,
    onClick: () -> Unit
) {
    // The size check is made during composition through LocalContext. A configuration change that
    // recomposes can swap between the two layouts.
    Box {
        if (ControllerFactory.viewsController.isPhabletScreenSize(LocalContext.current)) {
            BoxedBannerShowLogoTabletNode(contentDescription,
                event,
                bannerNodeProperties,
                metaDataOverride,
                bannerAspectRatio,
                onClick)
        } else {
            BoxedBannerShowLogoMobileNode(contentDescription,
                event,
                bannerNodeProperties,
                metaDataOverride,
                bannerAspectRatio,
                onClick)
        }
    }
}

/**
 * Layout for banners of type show_logo on phablet-size screens
 */
@Composable
private fun BoxedBannerShowLogoTabletNode(
    contentDescription: String?,
    event: UnifiedEvent?,
    bannerNodeProperties: BannerNodeProperties,
    metaDataOverride: MetaDataOverride?,
    bannerAspectRatio: BannerAspectRatio,
    onClick: () -> Unit
) {
    // Same guard as the mobile layout. Without an AppCompatActivity nothing is drawn.
    val context = LocalContext.current as? AppCompatActivity ?: return

    // Surface sizing, shape, colour and click handling match the mobile layout. Only the content
    // inside the box differs.
    Surface(
        modifier = Modifier
            .width(
                with(LocalConfiguration.current) {
                    screenWidthDp.dp
                } - dimensionResource(R.dimen.banner_boxed_full_width_padding)
            )
            .clickable { onClick() },
        shape = RoundedCornerShape(
            dimensionResource(R.dimen.card_corner_radius)),
    color = KiteColor.darkBlue25) {
        // An aspect ratio missing from the table again falls back to 1f.
        Box(
            modifier = Modifier
                .aspectRatio(BannerAspectRatio.aspectRatio[bannerAspectRatio] ?: 1f)) {

                // The background loads exactly as in the mobile layout, using the
                // application-context size flags and the activity's orientation.
                SubcomposeAsyncImage(
                model = bannerNodeProperties.backgroundImage?.let {
                    getImageryNodeUri(it,
                        isDeviceXLarge = ControllerFactory.viewsController.isDeviceXLarge(
                            PresentationFactory.getApplicationPresentationData().appContext),
                        isDeviceLarge = ControllerFactory.viewsController.isDeviceLarge(
                            PresentationFactory.getApplicationPresentationData().appContext),
                        currentOrientation = context.resources.configuration.orientation)
                },
                contentDescription = contentDescription,
                modifier = Modifier
                    .fillMaxWidth(),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Crop,
                    content = {
                        SubcomposeAsyncImageContent()
                    }
            )

            val spacing = dimensionResource(R.dimen.banner_text_padding)

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(spacing),
                contentAlignment = Alignment.TopEnd
            ) {
                // Same rule as the mobile layout: no badge for a null or still-loading event.
                if (event !is LoadingUnifiedEvent && event != null) {
                    RightBadge(event = event)
                }
            }

            // Read once here from the composition context and reused for row width, logo height
            // and all three text styles below. The image URL calls read their own flags from the
            // application context instead.
            val isDeviceXLarge = ControllerFactory.viewsController.isDeviceXLarge(LocalContext.current)

            // The column is centred vertically on the left and limited to a fraction of the padded
            // width. For example, 920dp inside the padding gives 460dp on extra-large devices and
            // 598dp otherwise.
            Row(modifier = Modifier.padding(
                    dimensionResource(R.dimen.banner_boxed_image_padding_tablet)).fillMaxWidth(
                        if (isDeviceXLarge) {
                            0.5f
                        } else {
                            0.65f
                    }).align(Alignment.CenterStart),
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Column(verticalArrangement = Arrangement.spacedBy(
                    dimensionResource(R.dimen.banner_text_padding)),
                    horizontalAlignment = Alignment.Start) {

                    // Extra-large devices get the dedicated tablet logo height. Other phablets
                    // reuse the mobile logo size.
                    val height = if (isDeviceXLarge) {
                        dimensionResource(R.dimen.banner_show_logo_title_logo_size_tablet)
                    } else {
                        dimensionResource(R.dimen.banner_show_logo_title_logo_size)
                    }
                    SubcomposeAsyncImage(
                        model = bannerNodeProperties.titleLogoImage?.let {
                            getImageryNodeUri(it,
                                isDeviceXLarge = ControllerFactory.viewsController.isDeviceXLarge(
                                    PresentationFactory.getApplicationPresentationData().appContext),
                                isDeviceLarge = ControllerFactory.viewsController.isDeviceLarge(
                                    PresentationFactory.getApplicationPresentationData().appContext),
                                currentOrientation = context.resources.configuration.orientation)
                        },
                        contentDescription = contentDescription,
                        content = {
                            // Falls back to the title text when the logo fails to load
                            if (painter.state is AsyncImagePainter.State.Error) {
                                val titleText = metaDataOverride?.title?.text ?: ""
                                // In the fallback, the title grows to the display style only on
                                // extra-large devices. Otherwise it matches the mobile title1.
                                val titleTextStyle = if (isDeviceXLarge) {
                                    KiteTextStyle.display
                                } else {
                                    KiteTextStyle.title1
                                }
                                Text(text = titleText,
                                    color = getColorFromString(metaDataOverride?.title?.textColor),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 2,
                                    style = titleTextStyle)
                            } else {
                                // Uses the height chosen above, so the logo slot and the fallback
                                // title scale together with device size.
                                SubcomposeAsyncImageContent(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(height),
                                    alignment = Alignment.BottomStart,
                                    contentScale = ContentScale.Fit
                                )
                            }
                        }
                    )

                    val subheaderText = metaDataOverride?.subHeader?.text ?: ""
                    // On extra-large devices the subheader uses the body style. Other phablets
                    // keep the mobile caption style.
                    val subheaderStyle = if (isDeviceXLarge) {
                        KiteTextStyle.body
                    } else {
                        KiteTextStyle.caption1
                    }
                    Text(text = subheaderText,
                        color = getColorFromString(metaDataOverride?.subHeader?.textColor),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = subheaderStyle)

                    val eyebrowText =
                        metaDataOverride?.eyebrow?.text?.uppercase() ?: ""
                    // The eyebrow likewise switches to title5 on extra-large devices and stays
                    // eyebrow1 elsewhere. It is still capped at one line.
                    val eyebrowStyle = if (isDeviceXLarge) {
                        KiteTextStyle.title5
                    } else {
                        KiteTextStyle.eyebrow1
                    }
                    Text(text = eyebrowText,
                        color = getColorFromString(metaDataOverride?.eyebrow?.textColor),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = eyebrowStyle)
                }
            }
        }
    }
}
