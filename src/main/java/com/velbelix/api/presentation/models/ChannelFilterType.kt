package com.velbelix.api.presentation.models

/**
 * The filter of the guide's channel list: none, or the favourite channels only; filterName names
 * the filter in the live TV filter lists.
 */
enum class ChannelFilterType(val filterName: String) {
    NONE("All Channels"),
    FAVORITES("Favorites")
}
