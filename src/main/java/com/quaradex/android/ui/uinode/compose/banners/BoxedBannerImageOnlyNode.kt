/*
 * Draws a rounded, clickable banner card whose width is the screen width minus a padding resource
 * and whose height comes from an aspect-ratio lookup. Inside, a Box stacks three layers in
 * declaration order, so each later child draws over the earlier ones: the background image, a
 * top-end badge, then an eyebrow label along the bottom. The image URL is chosen from the device
 * size class and the current orientation, then loaded asynchronously. If the load fails, a
 * centered event title is shown in place of the image.
 */
package com.quaradex.android.ui.uinode.compose.banners

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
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
import com.velbelix.data.models.uiNode.dataModels.MetaDataOverride
import com.velbelix.data.models.unified.LoadingUnifiedEvent
import com.velbelix.data.models.unified.UnifiedEvent
import com.quaradex.android.ui.cards.RightBadge
import com.quaradex.android.ui.theme.KiteColor
import com.quaradex.android.ui.theme.KiteTextStyle
import com.quaradex.android.ui.uinode.BannerNodeProperties
import com.quaradex.android.ui.uinode.utils.getColorFromString
import com.quaradex.android.ui.uinode.utils.getImageryNodeUri

@Composable
fun BoxedBannerImageOnlyNode(
    contentDescription: String?,
    event: UnifiedEvent?,
    bannerNodeProperties: BannerNodeProperties,
    metaDataOverride: MetaDataOverride?,
    bannerAspectRatio: BannerAspectRatio,
    onClick: () -> Unit
) {
    // When the composition context is not an AppCompatActivity, the function returns before
    // emitting anything, so no banner appears. The activity is needed later to read the
    // orientation.
    val activity = LocalContext.current as? AppCompatActivity ?: return

    val shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius))
    // Width is the screen width in dp minus a padding dimension. For example, on a 411dp screen
    // with 32dp of padding the card is 379dp wide.
    val cardMod = Modifier.width(LocalConfiguration.current.screenWidthDp.dp - dimensionResource(id = R.dimen.banner_boxed_full_width_padding))
    Surface(
        modifier = cardMod.clickable { onClick() },
        shape = shape,
        color = KiteColor.darkBlue25
    ) {

        // The height follows from the width and the ratio looked up for bannerAspectRatio. If the
        // map has no entry, the ratio falls back to 1f, so a 379dp-wide card becomes 379dp tall.
        Box(
            modifier = Modifier.aspectRatio(BannerAspectRatio.aspectRatio[bannerAspectRatio] ?: 1f),
            contentAlignment = Alignment.TopStart
        ) {
            // The URL stays null when there is no background image. Otherwise the extra-large and
            // large checks plus the orientation let getImageryNodeUri pick a variant for this
            // screen.
            val url = bannerNodeProperties.backgroundImage?.let {
                getImageryNodeUri(it,
                    ControllerFactory.viewsController.isDeviceXLarge(PresentationFactory.getApplicationPresentationData().getAppContext()),
                    ControllerFactory.viewsController.isDeviceLarge(PresentationFactory.getApplicationPresentationData().getAppContext()),
                    activity.resources.configuration.orientation
                )
            }

            SubcomposeAsyncImage(
                modifier = Modifier.fillMaxWidth(),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop,
                model = url,
                contentDescription = contentDescription
            ) {
                // Only the Error state swaps in the text fallback. Every other painter state,
                // including loading, is drawn by SubcomposeAsyncImageContent.
                val painterState = painter.state
                if (painterState is AsyncImagePainter.State.Error) {
                    Surface (
                        modifier = Modifier.fillMaxSize(),
                        color = KiteColor.darkBlue25
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(dimensionResource(id = R.dimen.banner_text_padding)),
                            contentAlignment = Alignment.Center
                        ) {
                            // A null event yields an empty title. The fallback takes its text
                            // color from the eyebrow override, and getColorFromString receives
                            // null when there is no override.
                            val title = event?.title ?: ""
                            val color = metaDataOverride?.eyebrow?.textColor
                            Text(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .wrapContentHeight(),
                                text = title,
                                color = getColorFromString(color),
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = KiteTextStyle.title2,
                            )
                        }
                    }
                } else {
                    SubcomposeAsyncImageContent()
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(dimensionResource(id = R.dimen.banner_text_padding)),
                contentAlignment = Alignment.TopEnd
            ) {
                // The badge is shown only for a real event. A null event or a LoadingUnifiedEvent
                // placeholder leaves this full-size, padded layer empty.
                if (event != null && event !is LoadingUnifiedEvent) {
                    RightBadge(event = event)
                }
            }

            // align(Alignment.BottomCenter) comes from the enclosing Box scope and pins the row to
            // the card's bottom edge. The row draws over the image because it is declared after
            // it.
            Row(
                modifier = Modifier
                    .padding(dimensionResource(id = R.dimen.banner_boxed_image_padding))
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // The eyebrow is uppercased when present and otherwise becomes an empty string, so
                // the Text is still composed but shows nothing. It is clipped to one line with an
                // ellipsis.
                val eyebrow = metaDataOverride?.eyebrow?.text?.uppercase() ?: ""
                val eyebrowColor = metaDataOverride?.eyebrow?.textColor
                Text(
                    text = eyebrow,
                    color = getColorFromString(eyebrowColor),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = KiteTextStyle.eyebrow1,
                )
            }
        }
    }
}
