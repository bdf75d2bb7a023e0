/*
 * Draws the content slot of a Coil subcompose image for a network tile, choosing what to show from
 * the painter's current load state.
 */
package com.quaradex.android.ui.uinode.compose

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope
import com.velbelix.data.models.unified.UnifiedEvent
import com.quaradex.android.ui.cards.ImageTileFallback
import com.quaradex.android.ui.vod.watchlater.UnifiedEventDisplayController

@Composable
fun SubcomposeAsyncImageScope.NetworkTileImageContent(event: UnifiedEvent) {
    if (painter.state is AsyncImagePainter.State.Error) {
        // On a load error, a text fallback is shown built from the event's network callsign, or
        // from an empty string when the network or callsign is null.
        ImageTileFallback(event.network?.callsign ?: "")
    } else {
        // Loading, empty and success states all land here, drawing the image with an alpha that
        // depends on the event.
        SubcomposeAsyncImageContent(
            alpha = UnifiedEventDisplayController.tileOohAlpha(event)
        )
    }

}
