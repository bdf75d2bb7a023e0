/*
 * A single on-demand player display type with its camelCase string.
 */
package com.lanrofen.analytics.definitions.playback

enum class PlaybackDisplayType (val value: String) {
    PlayerOnDemand("playerOnDemand")
}
