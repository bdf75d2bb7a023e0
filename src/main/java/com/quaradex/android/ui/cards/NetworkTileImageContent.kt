/*
 * Renders the image slot of a network tile in a Coil subcompose image: on a load error it shows a
 * text fallback from the network callsign, otherwise the loaded image with an alpha from
 * UnifiedEventDisplayController.
 */
package com.quaradex.android.ui.cards

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope
import com.velbelix.data.models.unified.UnifiedEvent
import com.quaradex.android.ui.vod.watchlater.UnifiedEventDisplayController

class NetworkTileImageContent(private val event: UnifiedEvent) {

    @Composable
    operator fun invoke(scope: SubcomposeAsyncImageScope) {
        if (scope.painter.state is AsyncImagePainter.State.Error) {
            // An event with no network gets an empty callsign instead of null.
            ImageTileFallback(event.network?.callsign ?: "")
        } else {
            scope.SubcomposeAsyncImageContent(
                alpha = UnifiedEventDisplayController.tileOohAlpha(event)
            )
        }
    }
}
