package com.lanrofen.analytics.controller

interface AnalyticsImpressionsController {
    fun impressionStopAppLaunch(promoId: String, campaignId: String?, componentName: String?, interactedByUser: Boolean)
}
