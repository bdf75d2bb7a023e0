/*
 * Reasons playback stopped: a channel change or leaving the player.
 */
package com.lanrofen.analytics.definitions.playback

enum class StoppedBy(val value: String) {
    CHANNEL_CHANGE("channelChange"),
    EXIT_PLAYER("exitPlayer")
}
