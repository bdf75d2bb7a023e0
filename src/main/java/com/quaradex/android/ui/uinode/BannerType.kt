package com.quaradex.android.ui.uinode

/**
 * What a boxed banner shows over its image: live text, nothing, the show's logo, or a game's teams.
 */
enum class BannerType { LIVE_TEXT, IMAGE_ONLY, SHOW_LOGO, MATCHUP }
