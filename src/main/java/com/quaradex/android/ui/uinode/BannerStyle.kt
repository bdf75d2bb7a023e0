package com.quaradex.android.ui.uinode

/**
 * How a banner node is laid out: a boxed card in a lane, the full width of the screen, or a tile.
 */
enum class BannerStyle { BOXED, FULL, TILE }
