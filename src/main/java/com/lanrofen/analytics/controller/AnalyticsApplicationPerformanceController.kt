package com.lanrofen.analytics.controller

interface AnalyticsApplicationPerformanceController {
    fun trackLaunchTime(applicationStartTime: Long)
}
