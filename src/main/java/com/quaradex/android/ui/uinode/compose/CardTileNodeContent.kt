/*
 * Renders a card tile as an object that can be passed wherever a composable lambda is expected. A
 * box locked to the card's aspect ratio holds a remotely loaded image, cropped to fill it. A row
 * of badges sits over the image's top edge. The image URL comes from the event and the card image
 * type, resized for the tile size in pixels. If loading fails, a plain dark background replaces
 * the image; otherwise the image is drawn at an alpha chosen per event.
 */
package com.quaradex.android.ui.uinode.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.RenbeVik.R
import com.velbelix.data.models.unified.UnifiedEvent
import com.quaradex.android.ui.cards.LeftBadge
import com.quaradex.android.ui.cards.RightBadge
import com.quaradex.android.ui.theme.KiteColor
import com.quaradex.android.ui.uinode.CardNodeProperties
import com.quaradex.android.ui.uinode.utils.getImageUri
import com.quaradex.android.ui.utils.ImageSize
import com.quaradex.android.ui.vod.watchlater.UnifiedEventDisplayController
import com.quaradex.android.util.toPx

/**
 * All inputs are fixed at construction, so each call to invoke draws the same tile for the same
 * event and badge flags.
 */
internal class CardTileNodeContent(
    private val properties: CardNodeProperties,
    private val event: UnifiedEvent,
    private val sizeDp: Dp,
    private val leftLabel: String,
    private val rightBadgeA: Boolean,
    private val rightBadgeB: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Box stacks its children in order, so the badge row drawn after the image ends up on top
        // of it.
        Box(modifier = Modifier.aspectRatio(properties.cardAspectRatio.value)) {
            // The subcompose variant is used because the content lambda reads painter.state to
            // choose between the fallback and the loaded image.
            SubcomposeAsyncImage(
                model = ImageSize.updateUrlWithImageSizePx(getImageUri(event, properties.cardImageType), toPx(sizeDp)),
                contentDescription = event.title,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                content = {
                    // Plain background in place of an image that failed to load
                    if (painter.state is AsyncImagePainter.State.Error) {
                        Box(
                            modifier = Modifier.background(KiteColor.darkBlue25),
                        )
                    } else {
                        SubcomposeAsyncImageContent(alpha = UnifiedEventDisplayController.tileOohAlpha(event))
                    }
                },
            )

            // The padding comes from a dimension resource, so the badges stay inset from the
            // image's corners by the same amount on every card tile.
            Row(
                modifier = Modifier.padding(all = dimensionResource(id = R.dimen.card_badge_padding)),
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top,
            ) {
                LeftBadge(event, leftLabel)
                // The spacer with weight 1 takes all width left in the row, which pushes LeftBadge
                // to the start and RightBadge to the end.
                Spacer(modifier = Modifier.weight(weight = 1f))
                RightBadge(event, rightBadgeA, rightBadgeB)
            }
        }
    }
}
