/*
 * Holds two Compose lambdas that run with SubcomposeAsyncImageScope as receiver, read
 * painter.state and choose what to draw, and the two bodies are identical. Each is built once as a
 * private object field and returned by a getter, so every read gives the same instance.
 */
package com.quaradex.android.ui.uinode.compose.banners

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope
import com.quaradex.android.ui.theme.KiteColor

/**
 * Image content lambdas for the boxed live text banner: a plain colored box when the
 * image fails to load, otherwise the loaded image.
 */
internal object ComposableSingletonsBoxedBannerLiveTextNodeKt {
  /**
   * Only the Error state draws the box; loading, empty and success states all fall through to
   * SubcomposeAsyncImageContent.
   */
  private val onErrorLambda: @Composable SubcomposeAsyncImageScope.() -> Unit = {
      if (painter.state is AsyncImagePainter.State.Error) {
          // With no children and no size modifier, the box takes its size from the incoming
          // minimum constraints.
          Box(
              modifier = Modifier.background(KiteColor.darkBlue25)
          )
      } else {
          SubcomposeAsyncImageContent()
      }
  }

  val onError: @Composable SubcomposeAsyncImageScope.() -> Unit
    get() = onErrorLambda

  private val contentLambda: @Composable SubcomposeAsyncImageScope.() -> Unit = {
      if (painter.state is AsyncImagePainter.State.Error) {
          Box(
              modifier = Modifier.background(KiteColor.darkBlue25)
          )
      } else {
          SubcomposeAsyncImageContent()
      }
  }

  val content: @Composable SubcomposeAsyncImageScope.() -> Unit
    get() = contentLambda
}
