package com.lanrofen.analytics.controller

interface AnalyticsImpressionsController {
    fun impressionStartAppLaunch(promoId: String, campaignId: String?, componentName: String?, width: Int, height: Int)
    fun impressionStopAppLaunch(promoId: String, campaignId: String?, componentName: String?, interactedByUser: Boolean)
}
