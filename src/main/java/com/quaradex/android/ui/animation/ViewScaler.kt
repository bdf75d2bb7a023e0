/*
 * Keeps the shared state and helpers for shrinking a view to a smaller box and restoring it.
 * initialize() derives shrink scale factors from the view's measured size. setShrinkDimens() and
 * setShrinkLocation() store a target that toggle() hands to shrink(). The small flag decides
 * whether toggle() shrinks or restores. The base shrink() and restore() only validate and flip
 * that flag, so toggle() alternates correctly only when overrides call through to them. maximize()
 * is a separate helper that animates position and scale together.
 */
package com.quaradex.android.ui.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat

/**
 * Helper class to handle animating a view (or part thereof)
 */
abstract class ViewScaler {

  companion object {
    const val ANIMATION_DURATION = 600

    @JvmField
    val ANIMATION_INTERPOLATOR = PathInterpolatorCompat.create(0.445f, 0.05f, 0.55f, 0.95f)
  }

  /**
   * Becomes true only after initialize() has computed the scale factors.
   */
  var isInitialized = false
  private var small = false

  var animatedView: View? = null

  /**
   * -1 marks values that initialize() has not yet computed.
   */
  var BIG_WIDTH: Float = -1f
  var BIG_HEIGHT: Float = -1f
  var SCALE_X_SHRINK: Float = -1f
  var SCALE_Y_SHRINK: Float = -1f

  // Remembered from setShrinkDimens() and setShrinkLocation(), used by toggle()
  private var widthPx = -1
  private var heightPx = -1
  private var destXPx = -1
  private var destYPx = -1

  /**
   * Throws IllegalStateException when animatedView is null; the view should already be measured.
   */
  protected open fun initialize(smallWidthPx: Int, smallHeightPx: Int) {
    animatedView?.let {
      BIG_WIDTH = it.measuredWidth.toFloat()
      BIG_HEIGHT = it.measuredHeight.toFloat()

      // Ratio of small to full size, e.g. a 1080 px wide view shrinking to 270 px gives 0.25.
      SCALE_X_SHRINK = smallWidthPx / BIG_WIDTH
      SCALE_Y_SHRINK = smallHeightPx / BIG_HEIGHT

      isInitialized = true
    } ?: throw IllegalStateException("Animated view must be set")
  }

  /**
   * Scales each axis from 1 to dest/initial and animates x and y from their current values to the
   * destination, all on one duration; e.g. 300x200 growing to 600x400 gives scale 2 on both axes.
   */
  fun maximize(targetView: View,
               initialWidthPx: Int,
               initialHeightPx: Int,
               destXPx: Int,
               destYPx: Int,
               destWidthPx: Int,
               destHeightPx: Int,
               durationInMs: Long,
               interpolator: Interpolator,
               onAnimationComplete: () -> Unit) {

    val scaleXAnim = ObjectAnimator.ofFloat(targetView, View.SCALE_X, 1f, destWidthPx / initialWidthPx.toFloat())
    val scaleYAnim = ObjectAnimator.ofFloat(targetView, View.SCALE_Y, 1f, destHeightPx / initialHeightPx.toFloat())
    val xAnim = ObjectAnimator.ofFloat(targetView, View.X, destXPx.toFloat())
    val yAnim = ObjectAnimator.ofFloat(targetView, View.Y, destYPx.toFloat())

    // A top-left pivot makes the scaled box's corner land exactly on destXPx, destYPx.
    targetView.pivotX = 0f
    targetView.pivotY = 0f

    val animationSet = AnimatorSet()
    animationSet.duration = durationInMs
    animationSet.interpolator = interpolator

    animationSet.playTogether(scaleXAnim, scaleYAnim, xAnim, yAnim)
    animationSet.addListener(object : Animator.AnimatorListener {
      // AnimatorSet also calls onAnimationEnd after a cancel, so the callback runs in that case
      // too.
      override fun onAnimationEnd(animation: Animator) = onAnimationComplete()
      override fun onAnimationCancel(animation: Animator) = Unit
      override fun onAnimationRepeat(animation: Animator) = Unit
      override fun onAnimationStart(animation: Animator) = Unit
    })
    animationSet.start()

  }

  /**
   * Lets subclasses give several animators one duration, given in milliseconds.
   */
  protected fun setDurations(durationMs: Int, vararg animators: ValueAnimator) {
    animators.forEach { it.duration = durationMs.toLong() }
  }

  /**
   * Zero is accepted; a negative value throws IllegalArgumentException.
   */
  private fun validateCoordinates(destX: Int, destY: Int) {
    require(destX >= 0) { "destX cannot be negative" }
    require(destY >= 0) { "destY cannot be negative" }
  }

  private fun validateDimens(width: Int, height: Int) {
    require(width >= 0) { "Width cannot be negative" }
    require(height >= 0) { "Height cannot be negative" }
  }

  /**
   * Only stores the values; toggle() later passes them to shrink().
   */
  fun setShrinkDimens(widthPx: Int, heightPx: Int) {
    validateDimens(widthPx, heightPx)

    this.widthPx = widthPx
    this.heightPx = heightPx
  }

  fun setShrinkLocation(destXPx: Int, destYPx: Int) {
    validateCoordinates(destXPx, destYPx)

    this.destXPx = destXPx
    this.destYPx = destYPx
  }

  /**
   * The base version runs no animation; it validates the arguments and marks the view small.
   */
  open fun shrink(widthPx: Int, heightPx: Int, destXPx: Int, destYPx: Int) {
    validateDimens(widthPx, heightPx)
    validateCoordinates(destXPx, destYPx)

    small = true
  }

  /**
   * Chooses shrink() or restore() from the small flag, passing the stored target to shrink().
   */
  fun toggle() {
    if (small) {
      restore()
    } else {
      shrink(widthPx, heightPx, destXPx, destYPx)
    }
  }

  /**
   * Restore the view back to its large size.
   */
  open fun restore() {
    // Clearing the flag makes the next toggle() shrink again.
    small = false
  }

}
