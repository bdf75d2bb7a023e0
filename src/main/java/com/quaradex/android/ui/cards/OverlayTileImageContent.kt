/*
 * Renders the image slot of an overlay tile in a Coil subcompose image: a failed load is replaced
 * by a plain dark blue box, and any other state draws the image with the alpha from
 * UnifiedEventDisplayController.
 */
package com.quaradex.android.ui.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope
import com.velbelix.data.models.unified.UnifiedEvent
import com.quaradex.android.ui.theme.KiteColor
import com.quaradex.android.ui.vod.watchlater.UnifiedEventDisplayController

class OverlayTileImageContent(private val event: UnifiedEvent) {

    @Composable
    operator fun invoke(scope: SubcomposeAsyncImageScope) {
        if (scope.painter.state is AsyncImagePainter.State.Error) {
            // The box has no size modifier and no content, so its size comes from the minimum of
            // the incoming constraints.
            Box(Modifier.background(KiteColor.darkBlue25))
        } else {
            // The alpha is computed per event on each recomposition, the same way as in the
            // network tile.
            scope.SubcomposeAsyncImageContent(
                alpha = UnifiedEventDisplayController.tileOohAlpha(event)
            )
        }
    }
}
