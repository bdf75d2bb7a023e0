/*
 * Holds two content slots for Coil's SubcomposeAsyncImage. Each slot reads the painter state from
 * its scope to decide whether to draw the image.
 */
package com.quaradex.android.ui.alto2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope

// Fades the image in once it has loaded successfully
internal val fadeInImageContent: @Composable SubcomposeAsyncImageScope.() -> Unit =
    {
        AnimatedVisibility(
            visible = painter.state is AsyncImagePainter.State.Success,
            enter = fadeIn(),
        ) {
            // Stays hidden while the state is Empty, Loading or Error.
            SubcomposeAsyncImageContent()
        }
    }

// Shows the image content unless loading failed
internal val imageContentUnlessError: @Composable SubcomposeAsyncImageScope.() -> Unit =
    {
        if (painter.state !is AsyncImagePainter.State.Error) {
            // Unlike the fade-in slot, this draws during the Empty and Loading states too.
            SubcomposeAsyncImageContent()
        }
    }
