package com.quaradex.android.ui.player.overlay

/**
 * What the user does on a player overlay: moving the seek bar (as a 0..1 scalar of the duration),
 * and letting go of it.
 */
sealed class PlayerOverlayEvent {
    data class SeekbarValueChanged(val scalar: Float) : PlayerOverlayEvent()
    data class SeekbarValueChangeFinished(val scalar: Float) : PlayerOverlayEvent()
}
