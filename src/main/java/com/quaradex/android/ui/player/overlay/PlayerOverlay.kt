/*
 * Compose pieces for a video player overlay. FadingContentContainer fades content in and out as a
 * ShowPlayerOverlay state changes, and PlayerOverlayContainer feeds it from a view model's flow.
 * Around it sit the expand, mute, pop-out and debug controls, plus black gradient brushes. The
 * controls share one 48 dp touch target through getBoxModifier and one 24 dp icon size. Mute state
 * is read fresh on each call from the shared player view model and from the device's music stream
 * volume.
 */
package com.quaradex.android.ui.player.overlay

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.RenbeVik.R
import com.velbelix.api.extensions.getString
import com.velbelix.api.presentation.PresentationFactory
import com.quaradex.android.ui.theme.KiteColor
import com.quaradex.android.ui.viewmodel.ViewModelFactory

/**
 * Used by both FadeInTransition and FadeOutTransition, so changing it changes the enter and the
 * exit fade alike.
 */
private const val FadeDurationMs = 300

/**
 * Fills the parent and shows content while state.isShowing() is true. A HideImmediate state takes
 * ExitTransition.None, so the content vanishes at once instead of fading out over 300 ms.
 */
@Composable
fun FadingContentContainer(
    state: ShowPlayerOverlay,
    onClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable AnimatedVisibilityScope.() -> Unit
) {
    var linearModifier = modifier.fillMaxSize()

    // The click modifier is only added when onClick is given, so without it the container takes no
    // taps; enabled has no effect in that case.
    if (onClick != null) {
        linearModifier = linearModifier.nonIndicatingClickable(enabled, onClick)
    }

    // The exit transition is chosen from the state current at each recomposition, so the state
    // that causes hiding decides whether the exit fades.
    AnimatedVisibility(
        visible = state.isShowing(),
        modifier = linearModifier,
        enter = FadeInTransition,
        exit = if (state is ShowPlayerOverlay.HideImmediate) ExitTransition.None else FadeOutTransition,
        content = content
    )
}

/**
 * The Box fills the full width and half the parent's height; where that half sits depends on the
 * alignment the caller puts in modifier.
 */
@Composable
fun FullscreenPlayerBottomGradient(modifier: Modifier) {
    Box(
        modifier
            .fillMaxWidth()
            .fillMaxHeight(0.5f)
            .background(getFullscreenBottomGradient())
    )
}

@Composable
fun FullscreenPlayerTopGradient(modifier: Modifier) {
    Box(
        modifier
            .fillMaxWidth()
            .fillMaxHeight(0.5f)
            .background(getFullscreenTopGradient())
    )
}

/**
 * Each tap calls expandClicked() on the view model; getBoxModifier(10.dp) makes the button 58 dp
 * wide and 48 dp tall.
 */
@Composable
fun PlayerExpand(overlayViewModel: LiveTvPlayerOverlayViewModel) {
    IconButton(
        { overlayViewModel.expandClicked() },
        Modifier.getBoxModifier((10).dp)
    ) { }
}

/**
 * The isShowingState() flow is collected as Compose state, so each emission recomposes and drives
 * the fade. No onClick is passed, so this container takes no taps.
 */
@Composable
fun PlayerOverlayContainer(
    playerOverlayViewModel: PlayerOverlayViewModel,
    modifier: Modifier = Modifier,
    content: @Composable AnimatedVisibilityScope.() -> Unit
) {
    FadingContentContainer(
        playerOverlayViewModel.isShowingState().collectAsState().value,
        modifier = modifier,
        content = content
    )
}

/**
 * Sits at the end of a full-width row; a tap toggles debugStatsViewModel's visibility, which
 * PlayerOverlayDebugStats collects.
 */
@Composable
private fun PlayerOverlayDebugIcon() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        Box(
            Modifier
                .getBoxModifier(0.dp)
                .clickable {
                    ViewModelFactory.debugStatsViewModel.toggleVisibility()
                },
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(id = R.drawable.eye_open),
                contentDescription = "Debug View",
                modifier = Modifier.size(iconSize).align(Alignment.Center),
                colorFilter = ColorFilter.tint(KiteColor.white)
            )
        }
    }
}

@Composable
fun PlayerOverlayDebugStats() {
    // When the presentation data does not report debug, nothing is composed and the debug state is
    // never collected.
    if (!PresentationFactory.getApplicationPresentationData().isDebug()) {
        return
    }

    val state = ViewModelFactory.debugStatsViewModel.visibilityState.collectAsState()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 50.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Children of a Box draw in order, so the icon, composed second, is drawn above the debug
        // view.
        PlayerOverlayDebugView(state)
        PlayerOverlayDebugIcon()
    }
}

/**
 * Fades in and out with the default fadeIn and fadeOut, following the collected visibility state.
 */
@SuppressLint("InflateParams")
@Composable
private fun PlayerOverlayDebugView(visible: State<Boolean>) {
    AnimatedVisibility(
        visible = visible.value,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
    }
}

@Composable
fun PlayerOverlayMute() {
    val viewModel = ViewModelFactory.sharedPlayerViewModel

    // The direction is decided by isMuted() at tap time. If the player is unmuted but the volume
    // is 0, isMuted() is true, so the tap calls unMute().
    MuteUnmuteIcon({ if (isMuted()) viewModel.unMute() else viewModel.mute() }, Modifier)
}

/** Muted when the shared player is muted or the device's media volume is at zero. */
fun isMuted(): Boolean {
    // The AudioManager and volume are looked up again on every call; nothing is cached.
    val audioManager = PresentationFactory.getApplicationPresentationData().appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    return ViewModelFactory.sharedPlayerViewModel.isMuted() || !audioManager.hasStreamVolume
}

/** The sound button: it shows whether the player is muted and passes a tap on to [onClick]. */
@Composable
fun MuteUnmuteIcon(onClick: () -> Unit, modifier: Modifier) {
    // The remembered value is set on first composition and then only after this button's own tap,
    // so volume-key changes do not refresh the icon until the next tap.
    var muted by remember { mutableStateOf(isMuted()) }
    IconButton({
        onClick()
        // Read after onClick returns, so the icon and its description show whatever isMuted()
        // reports at that moment.
        muted = isMuted()
    }, modifier.getBoxModifier(10.dp)) {
        Image(
            painter = painterResource(if (muted) R.drawable.player_volume_off else R.drawable.player_volume_on),
            contentDescription = stringResource(if (muted) R.string.player_overlay_unmute else R.string.player_overlay_mute),
            modifier = Modifier.size(iconSize)
        )
    }
}

@Composable
fun PlayerOverlayPopOut(
    overlayViewModel: LiveTvPlayerOverlayViewModel,
    showLabel: Boolean = false,
    trackLocation: Boolean = false
) {
    // Resolved once per composition and used as the icon's accessibility description.
    val contentDescription = getString(R.string.overlay_accessibility_minimize)

    Row(
        modifier = Modifier
            .height(touchTarget)
            .padding(end = 10.dp)
            .clickable { overlayViewModel.popOutClicked() }
            .then(
                if (trackLocation) {
                    // positionInRoot() is reported on each global layout pass, so the view model
                    // gets the button's current root coordinates only when trackLocation is true.
                    Modifier.onGloballyPositioned { overlayViewModel.updatePopOutLocation(it.positionInRoot()) }
                } else {
                    Modifier
                }
            )
            .semantics { role = Role.Button },
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val resource = com.lanrofen.kite.icons.R.drawable.ki_video_popout

        Image(
            painter = painterResource(resource),
            contentDescription = contentDescription,
            modifier = Modifier.size(iconSize),
            colorFilter = ColorFilter.tint(KiteColor.white)
        )

        if (showLabel) {
            Text(
                text = stringResource(R.string.minimize),
                fontSize = 13.sp
            )
        }
    }
}

/**
 * The end padding takes the margin back out of the width. With rightMargin 10 dp, the box is 58 dp
 * wide, and the content keeps a 48 by 48 dp area with 10 dp of empty space after it.
 */
fun Modifier.getBoxModifier(rightMargin: Dp) =
    this
        .width(touchTarget + rightMargin)
        .height(touchTarget)
        .padding(end = rightMargin)

val iconSize = 24.dp

/**
 * Alpha rises from 0.3242 at the top to fully opaque at 90% of the height, and stays opaque below
 * that.
 */
private fun getFullscreenBottomGradient(): Brush {
    return Brush.verticalGradient(
        colorStops = arrayOf(
            0.0f to KiteColor.black.copy(alpha = (0.3242f)),
            0.25f to KiteColor.black.copy(alpha = (0.5354f)),
            0.6f to KiteColor.black.copy(alpha = (0.7818f)),
            0.9f to KiteColor.black.copy(alpha = (1f)),
        )
    )
}

/**
 * Mirror of the bottom brush: opaque down to 10% of the height, then easing to alpha 0.3242 at the
 * bottom edge.
 */
private fun getFullscreenTopGradient(): Brush {
    return Brush.verticalGradient(
        colorStops = arrayOf(
            0.1f to KiteColor.black.copy(alpha = (1f)),
            0.4f to KiteColor.black.copy(alpha = (0.7818f)),
            0.75f to KiteColor.black.copy(alpha = (0.5354f)),
            1f to KiteColor.black.copy(alpha = (0.3242f)),
        )
    )
}

/**
 * True for any volume index above 0, so only a volume of exactly 0 counts as muted by the device.
 */
private val AudioManager.hasStreamVolume: Boolean
    get() = streamVolume > 0

/**
 * Fades from fully transparent at the top to opaque black at 90% of the height, starting at y 0 of
 * the drawn area.
 */
fun getPlayerOverlayGradient(): Brush {
    return Brush.verticalGradient(
        colorStops = arrayOf(
            0.0f to KiteColor.black.copy(alpha = (0f)),
            0.25f to KiteColor.black.copy(alpha = (0.31f)),
            0.6f to KiteColor.black.copy(alpha = (0.68f)),
            0.9f to KiteColor.black.copy(alpha = (1f)),
        ),
        startY = 0f
    )
}

/**
 * Returns the STREAM_MUSIC volume as an index in the stream's steps, not as a percentage.
 */
private val AudioManager.streamVolume: Int
    get() = getStreamVolume(AudioManager.STREAM_MUSIC)

// Clickable without a visual press indication.
@SuppressLint("ModifierFactoryUnreferencedReceiver")
fun Modifier.nonIndicatingClickable(enabled: Boolean = true, onClick: () -> Unit) = composed {
    // Remembered inside composed, so each use site keeps its own interaction source across
    // recompositions; indication = null removes the press ripple.
    val interactionSource = remember { MutableInteractionSource() }

    clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled,
        onClick = onClick
    )
}

/**
 * Built once at file level and shared by every container.
 */
private val FadeInTransition = fadeIn(tween(FadeDurationMs))
private val FadeOutTransition = fadeOut(tween(FadeDurationMs))
/**
 * Height of every control here, and the base width for getBoxModifier.
 */
private val touchTarget = 48.dp
