package com.quaradex.android.ui.player.overlay

import com.quaradex.android.ui.vod.player.VodPlayerActivity
import com.quaradex.android.ui.vod.player.VodPlayerOverlayDelegate

/** The overlay that the VOD player drives: the player's own classic overlay, which it delegates to itself. */
object PlayerOverlayDelegateFactory {
    @JvmStatic
    fun create(activity: VodPlayerActivity): VodPlayerOverlayDelegate = activity.also { it.setupOverlay() }
}
