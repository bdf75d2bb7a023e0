/*
 * Draws the text area of a tile: a square progress bar filled from the event's bookmark progress,
 * then the text block for the event, card properties and label.
 */
package com.quaradex.android.ui.uinode.compose

import androidx.compose.runtime.Composable
import com.velbelix.common.extensions.getBookmarkProgress
import com.velbelix.data.models.unified.UnifiedEvent
import com.quaradex.android.ui.cards.SquareProgressBar
import com.quaradex.android.ui.uinode.CardNodeProperties

internal class CardTileNodeTextContent(
    private val event: UnifiedEvent,
    private val properties: CardNodeProperties,
    private val label: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Both children are emitted with no layout container of their own, so the caller's layout
        // decides how they are placed.
        SquareProgressBar(event.getBookmarkProgress())
        TextBlockNode(event, properties, label)
    }
}
