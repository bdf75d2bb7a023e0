package com.quaradex.android.ui.animation

import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.RotateAnimation

/**
 * Used for customizing view rotate animation.
 *
 * This is setup to be infinitely, but should be cancelled when the underlying can no longer be interacted with, else the rotation will continue
 */
class StartOverButtonAnimation : RotateAnimation(
  0f,
  -1080f,
  RotateAnimation.RELATIVE_TO_SELF,
  0.5f,
  RotateAnimation.RELATIVE_TO_SELF,
  0.5f
) {

  init {
    duration = 1000L
    // Each one-second cycle spins three full turns counter-clockwise about the center, then
    // restarts from 0. It never stops on its own.
    repeatCount = Animation.INFINITE
    repeatMode = Animation.RESTART
    fillAfter = true

    interpolator = AccelerateDecelerateInterpolator()
  }
}
