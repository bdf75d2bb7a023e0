package com.velbelix.data.models.unified

/**
 * UnifiedEvent with an additional parameter indicating the
 * position in which it appears on a trending list.
 */
class TrendingUnifiedEvent(val trendingPosition: Int, unifiedEvent: UnifiedEvent) :
    UnifiedEvent(unifiedEvent)
