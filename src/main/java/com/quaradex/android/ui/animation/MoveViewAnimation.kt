/*
 * Moves a view into a new parent at once, then lifts the animated view into the root view's
 * overlay and animates its translation and scale so it appears to travel there. Property
 * initializers record the old screen position and size before init reparents the view. Init then
 * registers a pre-draw listener on the destination. That listener waits until the destination has
 * a non-zero width, picks a start pose and a motion from the transformation, and removes itself.
 * The isFinished flag is shared by both end actions, cancel() and interrupt(), and once it is set
 * the listener starts nothing.
 */
package com.quaradex.android.ui.animation

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import com.velbelix.logging.Tagger

/**
 * Class to handle animating a view from one view container to another
 *
 * The view is removed from its current parent and added to the new parent, which triggers an animate from one location to another
 *
 * Also note, this will animate affecting x, y, and scale
 */
class MoveViewAnimation(
  val viewToMove: View,
  val newParent: ViewGroup,
  private val animateWithSourceParent: ViewGroup? = null,
  private val animateWithDestinationParent: ViewGroup? = null,
  private val transformation: Transformation = Transformation.LINEAR
) {

  /**
   * Selects the start pose and motion: LINEAR travels from the old spot to the destination,
   * SLIDE_IN_DST rises from the host's bottom edge, and SLIDE_OUT_SRC drops past that edge.
   */
  enum class Transformation {
    LINEAR,
    SLIDE_IN_DST,
    SLIDE_OUT_SRC,
  }

  /**
   * Set by either end action, cancel() or interrupt(); once true, cancel() and interrupt() do
   * nothing and the listener detaches without animating.
   */
  var isFinished = false
    private set

  /**
   * Its overlay draws the moving view above everything else, and its height marks the bottom edge
   * used by both slide modes.
   */
  private val hostView = viewToMove.rootView as ViewGroup

  /**
   * The listener reads this field to unregister itself, so it is assigned in init rather than at
   * declaration.
   */
  private val viewToAnimateToPreDrawListener: ViewTreeObserver.OnPreDrawListener

  /**
   * Captured before init reparents anything; the source one receives the slid-out view at the end,
   * and the destination one becomes the measurement target.
   */
  private val animateWithSourceParentParent = (animateWithSourceParent?.parent as? ViewGroup)
  private val animateWithDestinationParentParent = (animateWithDestinationParent?.parent as? ViewGroup)

  /**
   * In slide modes the wrapping container moves when it is given; otherwise the moved view itself
   * moves.
   */
  private val viewToAnimate = when (transformation) {
    Transformation.SLIDE_OUT_SRC -> animateWithSourceParent ?: viewToMove
    Transformation.SLIDE_IN_DST -> animateWithDestinationParent ?: viewToMove
    else -> viewToMove
  }

  private val viewToAnimateTo = when (transformation) {
    else -> animateWithDestinationParentParent ?: newParent // Sometimes we need to calculate against a different parent
  }

  /**
   * These initializers run before init removes viewToMove, so they capture its place and size at
   * the source.
   */
  private val oldLocation = IntArray(2).also { viewToAnimate.getLocationOnScreen(it) }
  private val oldScreenX = oldLocation[0]
  private val oldScreenY = oldLocation[1]
  private val oldWidth = viewToAnimate.width
  private val oldHeight = viewToAnimate.height

  companion object : Tagger("MoveViewAnimation") {
    private const val ANIMATION_DURATION = 600L
    private val interpolator = AccelerateDecelerateInterpolator()
  }

  /**
   * The new layout is not measured yet when reparenting happens here, so the animation waits for a
   * pre-draw pass on the destination.
   */
  init {
    (viewToMove.parent as ViewGroup).removeView(viewToMove)
    newParent.addView(viewToMove)

    viewToAnimateToPreDrawListener = buildViewToAnimateToPreDrawListener()
    viewToAnimateTo.viewTreeObserver.addOnPreDrawListener(viewToAnimateToPreDrawListener)

  }

  /**
   * Slides down by the gap between the view's y and the host's bottom, e.g. host y 0, height 2000,
   * view y 500 gives +1500; the end action then reattaches the view and resets its transforms.
   */
  private fun animateViewOffScreen() {
    viewToAnimate.animate()
      .setDuration(ANIMATION_DURATION)
      .translationYBy((hostView.y + hostView.height) - viewToAnimate.y)
      .setInterpolator(interpolator)
      .withEndAction {
        isFinished = true
        hostView.overlay.remove(viewToAnimate)
        (animateWithSourceParentParent ?: newParent).addView(viewToAnimate)
        viewToAnimate.translationX = 0f
        viewToAnimate.translationY = 0f
        viewToAnimate.scaleX = 1f
        viewToAnimate.scaleY = 1f
      }
  }

  /**
   * Animates translation by the screen-space gap to the destination while scaling back to 1, e.g.
   * start (100, 800) and destination (40, 200) give deltas -60 and -600.
   */
  private fun animateViewToNewParent() {
    val myLocation = IntArray(2).also { viewToAnimate.getLocationOnScreen(it) }
    val startX = myLocation[0]
    val startY = myLocation[1]

    val newLocation = IntArray(2).also { viewToAnimateTo.getLocationOnScreen(it) }
    val newX = newLocation[0]
    val newY = newLocation[1]

    // A top-left pivot keeps scaling from moving the corner, so the translation delta alone aligns
    // it.
    viewToAnimate.pivotX = 0f
    viewToAnimate.pivotY = 0f

    viewToAnimate.animate()
      .setDuration(ANIMATION_DURATION)
      .translationXBy((newX - startX).toFloat())
      .translationYBy((newY - startY).toFloat())
      .scaleX(1f)
      .scaleY(1f)
      .setInterpolator(interpolator)
      .withEndAction {
        isFinished = true
        hostView.overlay.remove(viewToAnimate)
        // The view lands in viewToAnimateTo, which can be the destination wrapper's parent rather
        // than newParent.
        viewToAnimateTo.addView(viewToAnimate)
        viewToAnimate.translationX = 0f
        viewToAnimate.translationY = 0f
      }
  }

  /**
   * Puts the view in the overlay at its old coordinates and scales its new measured size down or
   * up to the old one, e.g. old width 200 and new width 400 gives scaleX 0.5.
   */
  private fun beginViewVisuallyAtOldParent() {
    (viewToAnimate.parent as ViewGroup).removeView(viewToAnimate)
    viewToAnimate.pivotX = 0f
    viewToAnimate.pivotY = 0f
    viewToAnimate.x = oldScreenX.toFloat()
    viewToAnimate.y = oldScreenY.toFloat()
    viewToAnimate.scaleX = oldWidth.toFloat() / viewToAnimate.width
    viewToAnimate.scaleY = oldHeight.toFloat() / viewToAnimate.height
    hostView.overlay.add(viewToAnimate)
  }

  /**
   * Starts at the destination's x on the host's bottom edge, unscaled, so animateViewToNewParent
   * slides it upward.
   */
  private fun beginViewVisuallyOffScreen() {
    (viewToAnimate.parent as ViewGroup).removeView(viewToAnimate)
    viewToAnimate.x = viewToAnimateTo.x
    viewToAnimate.y = hostView.height.toFloat()
    viewToAnimate.scaleX = 1f
    viewToAnimate.scaleY = 1f
    hostView.overlay.add(viewToAnimate)
  }

  /**
   * The listener always returns true so no frame is skipped; while the destination width is 0 it
   * stays registered and waits.
   */
  private fun buildViewToAnimateToPreDrawListener(): ViewTreeObserver.OnPreDrawListener {
    return ViewTreeObserver.OnPreDrawListener {
      // Wait until the destination has a non-zero width, otherwise the destination position would be wrong
      if (viewToAnimateTo.width == 0 && !isFinished) {
        return@OnPreDrawListener true
      }
      // Removed before the isFinished check so that a cancelled move still detaches the listener.
      viewToAnimateTo.viewTreeObserver.removeOnPreDrawListener(viewToAnimateToPreDrawListener)
      if (isFinished) {
        return@OnPreDrawListener true
      }

      when (transformation) {
        Transformation.SLIDE_OUT_SRC -> {
          beginViewVisuallyAtOldParent()
          animateViewOffScreen()
        }
        Transformation.SLIDE_IN_DST -> {
          beginViewVisuallyOffScreen()
          animateViewToNewParent()
        }
        Transformation.LINEAR -> {
          beginViewVisuallyAtOldParent()
          animateViewToNewParent()
        }
      }

      return@OnPreDrawListener true
    }
  }

  /**
   * Stops the motion, clears translation and scale, and if the parent is not newParent moves the
   * view from the overlay into newParent.
   */
  fun cancel() {
    if (!isFinished) {
      isFinished = true
      viewToMove.animate().cancel()
      viewToMove.translationX = 0f
      viewToMove.translationY = 0f
      viewToMove.scaleX = 1f
      viewToMove.scaleY = 1f

      if (viewToMove.parent != newParent) {
        hostView.overlay.remove(viewToMove)
        newParent.addView(viewToMove)
      }
    }
  }

  /**
   * Unlike cancel(), it leaves transforms and parent exactly as they are at that moment.
   */
  fun interrupt() {
    if (!isFinished) {
      isFinished = true
      viewToMove.animate().cancel()
    }
  }
}
