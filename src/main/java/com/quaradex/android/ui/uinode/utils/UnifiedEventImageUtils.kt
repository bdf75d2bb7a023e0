package com.quaradex.android.ui.uinode.utils

import com.velbelix.data.models.uiNode.uiNodes.ImageCategoryType
import com.velbelix.data.models.unified.UnifiedEvent

/**
 * The image of an event for a card node's kind of image, else its default image.
 */
fun getImageUri(event: UnifiedEvent, type: ImageCategoryType): String? = when (type) {
    ImageCategoryType.Poster -> event.iconicImageUri
    ImageCategoryType.Landscape -> event.heroImageUri
    ImageCategoryType.Square -> null
} ?: event.imageUri
