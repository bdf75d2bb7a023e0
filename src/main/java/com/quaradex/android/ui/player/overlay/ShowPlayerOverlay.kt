package com.quaradex.android.ui.player.overlay

/**
 * Whether a player overlay shows: shown, hidden with a fade, or hidden at once.
 */
sealed class ShowPlayerOverlay {
    object Show : ShowPlayerOverlay()
    object Hide : ShowPlayerOverlay()
    object HideImmediate : ShowPlayerOverlay()

    fun isShowing(): Boolean = this is Show
}
