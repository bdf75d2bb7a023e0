package com.lanrofen.analytics.controller

interface AnalyticsLiveTvController {
    fun tagLiveTvMaximizeFromButton()
}
