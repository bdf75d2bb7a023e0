package com.velbelix.data.models.filterAndSort

/**
 * The sorts of the live TV channel list; the display names are the guide's sort names.
 */
enum class ChannelSort(val displayName: String) {
    CHANNEL_NUMBER("Channel Number"),
    NETWORK("Network A-Z")
}
