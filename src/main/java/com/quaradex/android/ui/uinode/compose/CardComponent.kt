package com.quaradex.android.ui.uinode.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.RenbeVik.R
import com.lanrofen.analytics.definitions.select.AnalyticsSwimlaneDetails
import com.velbelix.data.models.uiNode.uiNodes.ActionableNode
import com.velbelix.data.models.uiNode.uiNodes.ImageCategoryType
import com.velbelix.data.models.unified.UnifiedEvent
import com.quaradex.android.extensions.calculateWidth
import com.quaradex.android.ui.model.SwimlaneEvent
import com.quaradex.android.ui.theme.KiteColor
import com.quaradex.android.ui.uinode.CardNodeProperties

/** A card node's image, in its ratio: the landscape hero or the poster, else the default image. */
private fun imageOf(event: UnifiedEvent, type: ImageCategoryType): String? = when (type) {
    ImageCategoryType.Poster -> event.iconicImageUri
    else -> event.heroImageUri
} ?: event.imageUri

@Composable
private fun CardNodeTile(event: UnifiedEvent, context: String, model: CardNodeProperties, width: Dp, modifier: Modifier) {
    val shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius))
    Column(modifier.width(width).background(KiteColor.darkBlue30, shape)) {
        AsyncImage(
            model = imageOf(event, model.cardImageType),
            contentDescription = event.title,
            contentScale = ContentScale.Crop,
            modifier = Modifier.width(width).aspectRatio(model.cardAspectRatio.value)
        )
        TextBlockNode(event, model, context)
    }
}

/** One card of a node swimlane; choosing it hands the event and the lane's details to [content]. */
@Composable
fun CardComponent(
    item: SwimlaneEvent.Card,
    context: String,
    model: CardNodeProperties,
    width: Dp,
    modifier: Modifier = Modifier,
    details: AnalyticsSwimlaneDetails,
    content: (UnifiedEvent, AnalyticsSwimlaneDetails, Int, ActionableNode?) -> Unit
) {
    CardNodeTile(item.unifiedEvent, context, model, width,
        modifier.clickable { content(item.unifiedEvent, details, details.subSectionIndex, null) })
}

/** A card drawn from a node's properties alone, with no event yet: its image area in the card's ratio. */
@Composable
fun CardComponent(model: CardNodeProperties, padding: PaddingValues, modifier: Modifier = Modifier) {
    val width = calculateWidth(model.cardSize, LocalContext.current)
    Box(modifier.padding(padding).width(width).aspectRatio(model.cardAspectRatio.value)
        .background(KiteColor.darkBlue30, RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius))))
}

/** A card bound to its event, shown without a selection callback. */
@Composable
fun CardComponentBind(
    item: SwimlaneEvent,
    context: String,
    model: CardNodeProperties,
    width: Dp,
    modifier: Modifier = Modifier,
    details: AnalyticsSwimlaneDetails
) {
    val event = when (item) {
        is SwimlaneEvent.Card -> item.unifiedEvent
        is SwimlaneEvent.BindCard -> item.unifiedEvent
        else -> return
    }
    CardNodeTile(event, context, model, width, modifier)
}

/** The placeholder of a card still loading: a plain block of the card's size and ratio. */
@Composable
fun CardLoadingItem(cardProperties: CardNodeProperties, width: Dp, modifier: Modifier = Modifier) {
    Box(modifier.width(width).aspectRatio(cardProperties.cardAspectRatio.value)
        .background(KiteColor.darkBlue28, RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius))))
}

/**
 * With [isInWindow] the card takes the window's width less the lane's padding on each side, so one
 * card fills the row; otherwise it keeps the width it was given.
 */
fun Modifier.requiredWidth(isInWindow: Boolean = false): Modifier = composed {
    if (isInWindow) {
        val padding = dimensionResource(id = R.dimen.swimlane_title_horizontal_padding)
        width(LocalConfiguration.current.screenWidthDp.dp - padding * 2)
    } else this
}
