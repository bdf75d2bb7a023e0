package com.velbelix.api.controllers

import com.velbelix.data.models.filterAndSort.ChannelFilter
import com.velbelix.data.models.filterAndSort.ChannelSort

interface FilterAndSortController {
    val currentFilter: ChannelFilter
    val currentSort: ChannelSort
    fun setFilter(filter: ChannelFilter, isLocationPermissionGranted: Boolean)
}
