/*
 * Holds an event, card components and text so that an overlay tile's text slot can later be
 * invoked as a no-argument composable drawing TextBlock.
 */
package com.quaradex.android.ui.cards

import androidx.compose.runtime.Composable
import com.velbelix.common.cards.data.CardComponents
import com.velbelix.data.models.unified.UnifiedEvent

class OverlayTileTextContent(
    private val event: UnifiedEvent,
    private val components: CardComponents,
    private val text: String
) {

    @Composable
    operator fun invoke() {
        TextBlock(event, components, text)
    }
}
