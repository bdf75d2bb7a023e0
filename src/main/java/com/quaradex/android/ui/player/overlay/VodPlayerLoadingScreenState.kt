package com.quaradex.android.ui.player.overlay

/**
 * Whether the VOD player's loading screen shows.
 */
data class VodPlayerLoadingScreenState(val loadingScreenEnabled: Boolean = false)
