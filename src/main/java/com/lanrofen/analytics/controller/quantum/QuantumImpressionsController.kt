package com.lanrofen.analytics.controller.quantum

import com.lanrofen.analytics.controller.AnalyticsImpressionsController

class QuantumImpressionsController : QuantumBaseController<Unit>(Unit), AnalyticsImpressionsController {

    companion object {
        const val ONE_APP_IMPRESSION_START_APP_LAUNCH = "OneApp_impressionStart_appLaunch"
        const val ONE_APP_IMPRESSION_STOP_APP_LAUNCH = "OneApp_impressionStop_appLaunch"
    }

    override fun impressionStartAppLaunch(promoId: String, campaignId: String?, componentName: String?, width: Int, height: Int) =
        track(ONE_APP_IMPRESSION_START_APP_LAUNCH, mapOf(
            "promoId" to promoId,
            "onSiteCampaignId" to campaignId,
            "componentName" to componentName,
            "width" to width,
            "height" to height))

    override fun impressionStopAppLaunch(promoId: String, campaignId: String?, componentName: String?, interactedByUser: Boolean) =
        track(ONE_APP_IMPRESSION_STOP_APP_LAUNCH, mapOf(
            "promoId" to promoId,
            "onSiteCampaignId" to campaignId,
            "componentName" to componentName,
            "interactedByUser" to interactedByUser))
}
