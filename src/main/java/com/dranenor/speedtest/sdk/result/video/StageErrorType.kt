/*
 * Lists the kinds of stage failure, each with the string that stands for it in JSON; enumValueOf
 * maps such a string back to its constant.
 */
package com.dranenor.speedtest.sdk.result.video

import kotlinx.serialization.Serializable

@Serializable(with = StageErrorTypeSerializer::class)
public enum class StageErrorType(public val value: String) {
    PLAYER_ERROR("playerError"),
    USER_CANCEL("userCancel"),
    USER_BACKGROUND("userBackground"),
    START_TIMEOUT("startTimeout"),
    TIMEOUT("timeout"),
    UNKNOWN("unknown");

    public companion object {
        private val reverseValues = values().associateBy(StageErrorType::value)

        internal fun enumValueOf(s: String): StageErrorType {
            // A string with no match throws a NullPointerException rather than giving UNKNOWN.
            return reverseValues[s]!!
        }
    }
}
