/*
 * Supplies the content slot for image tiles, in the same way as the flyout tile. On a load error
 * it shows ImageTileFallback with the event title instead of a plain background.
 */
package com.quaradex.android.ui.uinode.compose

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope
import com.velbelix.data.models.unified.UnifiedEvent
import com.quaradex.android.ui.cards.ImageTileFallback
import com.quaradex.android.ui.vod.watchlater.UnifiedEventDisplayController

internal class ImageTileNodeImageContent(
    private val event: UnifiedEvent,
) {
    @Composable
    operator fun invoke(scope: SubcomposeAsyncImageScope) = with(scope) {
        if (painter.state is AsyncImagePainter.State.Error) {
            // A null title becomes an empty string, so the fallback still renders when the event
            // has no title.
            ImageTileFallback(event.title ?: "")
        } else {
            SubcomposeAsyncImageContent(
                alpha = UnifiedEventDisplayController.tileOohAlpha(event),
            )
        }
    }
}
