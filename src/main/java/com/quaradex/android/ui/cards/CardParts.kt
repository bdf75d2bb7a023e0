package com.quaradex.android.ui.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.RenbeVik.R
import com.velbelix.common.cards.data.CardComponents
import com.velbelix.common.cards.data.CardImageType
import com.velbelix.common.cards.data.NewAspectRatio
import com.velbelix.common.cards.data.NewCardComponents
import com.velbelix.common.extensions.getBookmarkProgress
import com.velbelix.common.extensions.isCurrentlyAiring
import com.velbelix.data.models.unified.UnifiedEvent
import com.quaradex.android.ui.theme.KiteColor
import com.quaradex.android.ui.theme.KiteTextStyle
import com.quaradex.android.ui.utils.ImageSize
import com.quaradex.android.util.toPx

/**
 * The image of an event for a card: a hero (landscape) or a poster (portrait), else its default image.
 */
fun getImageUri(event: UnifiedEvent, type: CardImageType): String? = when (type) {
    CardImageType.HERO -> event.heroImageUri
    CardImageType.POSTER -> event.iconicImageUri
} ?: event.imageUri

private val genreGradients = listOf(
    listOf(KiteColor.blue20, KiteColor.darkBlue10),
    listOf(KiteColor.green20, KiteColor.darkBlue20),
    listOf(KiteColor.red20, KiteColor.darkBlue25),
    listOf(KiteColor.blue30, KiteColor.darkBlue30)
)

/**
 * The colours that stand in for a missing image; one genre always gets the same pair.
 */
fun getGradient(genre: String?): List<Color> =
    genreGradients[Math.floorMod((genre ?: "").lowercase().hashCode(), genreGradients.size)]

@Composable
fun ImageGradient() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(KiteColor.black.copy(alpha = 0f), KiteColor.black)))
    )
}

@Composable
private fun Pill(text: String, color: Color) {
    Text(
        text = text,
        style = KiteTextStyle.caption2,
        maxLines = 1,
        modifier = Modifier
            .background(color, RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp)
    )
}

/**
 * "Live" on a card whose event airs now.
 */
@Composable
fun LeftBadge(event: UnifiedEvent, swimlaneContext: String? = null) {
    if (event.isCurrentlyAiring()) Pill(stringResource(R.string.card_badge_live), KiteColor.red20)
}

/**
 * "Blocked" on a card that parental controls block, else "Play" on one that starts playing when
 * tapped (express play).
 */
@Composable
fun RightBadge(event: UnifiedEvent, isExpressPlay: Boolean = false, isBlocked: Boolean = false) {
    if (isBlocked) {
        BlockedBadge()
    } else if (isExpressPlay && (event.isCurrentlyAiring() || event.streamList.orEmpty().isNotEmpty())) {
        Pill(stringResource(R.string.card_badge_play), KiteColor.blue20)
    }
}

/**
 * On a channel that parental controls block.
 */
@Composable
fun BlockedBadge() {
    Pill(stringResource(R.string.card_badge_blocked), KiteColor.gray30)
}

/**
 * The title of the card's event and, below it, its network (or series).
 */
@Composable
fun TextBlock(event: UnifiedEvent, cardComponents: CardComponents, swimlaneContext: String) {
    Column(modifier = Modifier.padding(dimensionResource(R.dimen.card_badge_padding))) {
        Text(text = event.title ?: "", style = KiteTextStyle.body, maxLines = 1, overflow = TextOverflow.Ellipsis)
        val subtitle = event.network?.name ?: event.seriesTitle
        if (!subtitle.isNullOrEmpty()) {
            Text(text = subtitle, style = KiteTextStyle.caption1, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

/**
 * The image part of a card tile: the event's image in the card's ratio with its badges and, when
 * partly watched, its progress.
 */
@Composable
fun CardTileImage(
    cardComponents: CardComponents,
    event: UnifiedEvent,
    type: CardImageType,
    width: Dp,
    swimlaneContext: String,
    isExpressPlay: Boolean,
    showMetadata: Boolean
) {
    val ratio = (cardComponents as? NewCardComponents)?.newCardAspectRatio?.let { NewAspectRatio.aspectRatio[it] }
        ?: CardImageType.aspectRatio[type] ?: 1f
    Box(modifier = Modifier.width(width).aspectRatio(ratio)) {
        SubcomposeAsyncImage(
            model = ImageSize.updateUrlWithImageSizePx(getImageUri(event, type), toPx(width)),
            contentDescription = event.title,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        ) {
            if (painter.state is AsyncImagePainter.State.Error) {
                Box(Modifier.fillMaxSize().background(Brush.linearGradient(getGradient(event.genre?.name))))
            } else {
                SubcomposeAsyncImageContent()
            }
        }
        Row(modifier = Modifier.padding(dimensionResource(R.dimen.card_badge_padding))) {
            LeftBadge(event = event, swimlaneContext = swimlaneContext)
            Spacer(modifier = Modifier.weight(1f))
            RightBadge(event = event, isExpressPlay = isExpressPlay)
        }
        if (showMetadata) {
            Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                RoundProgressBar(event.getBookmarkProgress())
            }
        }
    }
}
