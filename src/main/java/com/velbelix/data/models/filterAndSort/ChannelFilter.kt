package com.velbelix.data.models.filterAndSort

/**
 * The filters of the live TV channel list; the first shows every channel.
 */
enum class ChannelFilter(val displayName: String) {
    ALL("All Channels");

    /** The genre a filter selects, as analytics reports it: its display name. */
    val genre: String get() = displayName
}
