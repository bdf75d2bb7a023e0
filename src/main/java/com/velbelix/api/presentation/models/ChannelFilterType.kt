package com.velbelix.api.presentation.models

/**
 * The filter of the guide's channel list: none, or the favourite channels only.
 */
enum class ChannelFilterType {
    NONE,
    FAVORITES
}
