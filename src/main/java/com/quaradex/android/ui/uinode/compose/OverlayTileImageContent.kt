/*
 * Draws the content slot of a Coil subcompose image for an overlay tile, branching on the
 * painter's load state.
 */
package com.quaradex.android.ui.uinode.compose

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

@Composable
fun SubcomposeAsyncImageScope.OverlayTileImageContent(event: UnifiedEvent) {
    if (painter.state is AsyncImagePainter.State.Error) {
        // On a load error only a plain dark-blue background box is drawn, with no text label.
        Box(modifier = Modifier.background(KiteColor.darkBlue25))
    } else {
        // Every non-error state, including loading, draws the image with the event-dependent
        // alpha.
        SubcomposeAsyncImageContent(
            alpha = UnifiedEventDisplayController.tileOohAlpha(event)
        )
    }
}
