package com.quaradex.android.extensions

import com.lanrofen.analytics.AnalyticsManager

/**
 * Starts the impression of a takeover promo shown at launch, with the size it was drawn at.
 */
fun takeOverImpressionStart(promoId: String, campaignId: String?, componentName: String?, width: Int, height: Int) =
    AnalyticsManager.getInstance().impressionsController.impressionStartAppLaunch(promoId, campaignId, componentName, width, height)
