/*
 * Lists the video error kinds, each tied to the string used for it in JSON; the companion map
 * turns those strings back into constants for the custom serializer.
 */
package com.dranenor.speedtest.sdk.result.video

import kotlinx.serialization.Serializable

@Serializable(VideoErrorTypeSerializer::class)
enum class VideoErrorType(public val value: String) {
    NO_CONFIG("noConfig"),
    NO_PLAYLIST("noPlaylist"),
    INVALID_CONFIG("invalidConfig"),
    PLAYER_ERROR("playerError"),
    USER_CANCEL("userCancel"),
    USER_BACKGROUND("userBackground"),
    START_TIMEOUT("startTimeout"),
    TIMEOUT("timeout"),
    UNKNOWN("unknown");

    companion object {
        private val reverseValues = VideoErrorType.values().associateBy { it.value }

        /**
         * The lookup is case-sensitive, and a string with no match, such as "NoConfig", throws
         * NullPointerException.
         */
        internal fun enumValueOf(s: String): VideoErrorType {
            return reverseValues[s]!!
        }
    }
}
