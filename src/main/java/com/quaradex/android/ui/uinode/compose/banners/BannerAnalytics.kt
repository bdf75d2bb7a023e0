package com.quaradex.android.ui.uinode.compose.banners

import androidx.compose.ui.unit.IntSize
import com.lanrofen.analytics.AnalyticsManager

/**
 * A promo banner's impression: it starts once the banner is drawn (with its size) and stops when it
 * leaves the screen or is closed. Banners without a promo id report nothing.
 */
object BannerAnalytics {
    private const val COMPONENT_NAME = "banner"

    fun trackBannerImpressionStart(trackingString: String?, pixelString: String?, bannerSize: IntSize) {
        val promoId = trackingString ?: return
        AnalyticsManager.getInstance().impressionsController
            .impressionStartAppLaunch(promoId, pixelString, COMPONENT_NAME, bannerSize.width, bannerSize.height)
    }

    fun trackBannerImpressionStop(trackingString: String?, shouldCloseImpression: Boolean) {
        val promoId = trackingString ?: return
        AnalyticsManager.getInstance().impressionsController
            .impressionStopAppLaunch(promoId, null, COMPONENT_NAME, shouldCloseImpression)
    }
}
