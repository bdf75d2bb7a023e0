package com.lanrofen.analytics.controller

interface AnalyticsApplicationActivityController {
    fun trackKochavaAttribution(attribution: Array<Any?>)
    fun trackKochavaAttributionFailure(message: String)
}
