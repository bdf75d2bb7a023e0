/*
 * Supplies the full banner's image lambdas, each created once as a private object field and
 * returned through a getter. contentLambda draws the image only after success and otherwise fills
 * the area with a Surface whose content is the same empty lambda that onLoading exposes.
 * onErrorLambda draws a background-only box on error and the image in any other state.
 */
package com.quaradex.android.ui.uinode.compose.banners

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope
import com.quaradex.android.ui.theme.KiteColor

/**
 * Image content lambdas for the full banner: a dark blue placeholder until the image
 * has loaded, or a colored box when it fails.
 */
internal object ComposableSingletonsFullBannerNodeKt {
  // Empty content of the placeholder surface.
  private val onLoadingLambda: @Composable () -> Unit = {}

  val onLoading: @Composable () -> Unit
    get() = onLoadingLambda

  /**
   * Loading, Empty and Error all take the else branch, so a failed load, for example, shows the
   * full-size dark blue surface here.
   */
  private val contentLambda: @Composable SubcomposeAsyncImageScope.() -> Unit = {
      if (painter.state is AsyncImagePainter.State.Success) {
          SubcomposeAsyncImageContent()
      } else {
          Surface(
              modifier = Modifier.fillMaxSize(), color = KiteColor.darkBlue25, content = onLoadingLambda
          )
      }
  }

  val content: @Composable SubcomposeAsyncImageScope.() -> Unit
    get() = contentLambda

  private val onErrorLambda: @Composable SubcomposeAsyncImageScope.() -> Unit = {
      if (painter.state is AsyncImagePainter.State.Error) {
          Box(
              modifier = Modifier.background(KiteColor.darkBlue25)
          )
      } else {
          SubcomposeAsyncImageContent()
      }
  }

  val onError: @Composable SubcomposeAsyncImageScope.() -> Unit
    get() = onErrorLambda
}
