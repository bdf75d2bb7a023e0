/*
 * Composable wrapper that passes the event, card properties and text unchanged to TextBlockNode.
 */
package com.quaradex.android.ui.uinode.compose

import androidx.compose.runtime.Composable
import com.velbelix.data.models.unified.UnifiedEvent
import com.quaradex.android.ui.uinode.CardNodeProperties

@Composable
fun OverlayTextBlockContent(
    event: UnifiedEvent,
    properties: CardNodeProperties,
    text: String,
) {
    TextBlockNode(event, properties, text)
}
