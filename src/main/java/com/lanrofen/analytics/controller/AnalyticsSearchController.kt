package com.lanrofen.analytics.controller

interface AnalyticsSearchController {
    fun searchIconSelectedTrack()
    fun searchClosedTrack()
}
