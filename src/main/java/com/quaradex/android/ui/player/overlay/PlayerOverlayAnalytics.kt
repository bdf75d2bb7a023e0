package com.quaradex.android.ui.player.overlay

import com.lanrofen.analytics.AnalyticsManager

/** The select analytics of the player overlays' buttons. */
object PlayerOverlayAnalytics {
    fun selectActionLiveTvOverFlowMenu() = AnalyticsManager.getInstance().analyticsSelectController.selectActionLiveTvOverFlowMenu()
}
