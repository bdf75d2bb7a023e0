package com.lanrofen.analytics.controller

import com.lanrofen.analytics.definitions.displayChange.DisplayChangeOperation

interface AnalyticsDisplayChangeController {
    fun displayChangeLiveTvMiniGuide(operation: DisplayChangeOperation)
    fun displayChangePip(operation: DisplayChangeOperation)
    fun displayChangePlayerOnDemand(operation: DisplayChangeOperation)
}
