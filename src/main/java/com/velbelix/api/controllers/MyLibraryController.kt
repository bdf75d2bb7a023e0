package com.velbelix.api.controllers

import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.unified.UnifiedSeries

interface MyLibraryController {
    fun fetchMyLibrary()
    fun hasRecentlyWatched(): Boolean
    fun hasRecentlyWatched(hasOnlyNetwork: Boolean): Boolean
    fun hasRecentChannels(): Boolean
    fun clearAllRecentChannels()
    fun clearRecentlyWatched()
    fun addEventWatchLater(event: UnifiedEvent)
    fun deleteEventWatchLater(event: UnifiedEvent)
    fun addSeriesWatchLater(series: UnifiedSeries)
    fun addSeriesWatchLater(seriesId: String)
    fun deleteSeriesWatchLater(series: UnifiedSeries)
}
