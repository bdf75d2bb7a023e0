package com.lanrofen.analytics.controller

interface AnalyticsLiveTvController {
    fun tagLiveTvMaximizeFromButton()
    fun tagLiveTvMaximizeFromOverlay()
    fun tagLiveTvMinimizeScreen()
}
