/*
 * Supplies the content slot for a Coil SubcomposeAsyncImage on flyout tiles. It is called with the
 * image scope. Once loading has failed it shows a plain dark box; otherwise it draws the loaded
 * image at an alpha chosen per event.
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

internal class FlyoutTileNodeImageContent(
    private val event: UnifiedEvent,
) {
    /**
     * The scope must be the one handed to SubcomposeAsyncImage's content lambda, because painter
     * and SubcomposeAsyncImageContent are only reachable through it.
     */
    @Composable
    operator fun invoke(scope: SubcomposeAsyncImageScope) = with(scope) {
        if (painter.state is AsyncImagePainter.State.Error) {
            Box(modifier = Modifier.background(KiteColor.darkBlue25))
        } else {
            SubcomposeAsyncImageContent(alpha = UnifiedEventDisplayController.tileOohAlpha(event))
        }
    }
}
