/*
 * Holds two identical Compose lambdas, run with SubcomposeAsyncImageScope as receiver, that switch
 * on painter.state between a bundled drawable and the loaded image. Each is built once as a
 * private object field and returned through a getter, so callers get the same instance on every
 * read.
 */
package com.quaradex.android.ui.uinode.compose.banners

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope
import com.RenbeVik.R

/**
 * Image content lambdas for the boxed matchup banner: a fallback drawable when the
 * image fails to load, otherwise the loaded image.
 */
internal object ComposableSingletonsBoxedBannerMatchupNodeKt {
  /**
   * Only the Error state shows the fallback; loading, empty and success states render
   * SubcomposeAsyncImageContent.
   */
  private val onErrorLambda: @Composable SubcomposeAsyncImageScope.() -> Unit = {
    if (painter.state is AsyncImagePainter.State.Error) {
      // The fallback fills its bounds and is scaled to cover them, keeping its aspect ratio and
      // cropping the overflow; the test tag lets UI tests find it.
      Image(
        painter = painterResource(id = R.drawable.boxed_banner_matchup_fallback),
        contentDescription = "",
        modifier = Modifier
          .fillMaxSize()
          .testTag("MatchUpBannerFallBack"),
        contentScale = ContentScale.Crop
      )
    } else {
      SubcomposeAsyncImageContent()
    }
  }

  val onError: @Composable SubcomposeAsyncImageScope.() -> Unit
    get() = onErrorLambda

  /**
   * Same branches as onErrorLambda, including the shared test tag, so both getters yield the same
   * fallback.
   */
  private val contentLambda: @Composable SubcomposeAsyncImageScope.() -> Unit = {
    if (painter.state is AsyncImagePainter.State.Error) {
      Image(
        painter = painterResource(id = R.drawable.boxed_banner_matchup_fallback),
        contentDescription = "",
        modifier = Modifier
          .fillMaxSize()
          .testTag("MatchUpBannerFallBack"),
        contentScale = ContentScale.Crop
      )
    } else {
      SubcomposeAsyncImageContent()
    }
  }

  val content: @Composable SubcomposeAsyncImageScope.() -> Unit
    get() = contentLambda
}
