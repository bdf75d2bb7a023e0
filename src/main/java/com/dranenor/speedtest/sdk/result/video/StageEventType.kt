/*
 * Lists the kinds of video stage event, each tied to the string used for it in JSON.
 */
package com.dranenor.speedtest.sdk.result.video

import kotlinx.serialization.Serializable

@Serializable(with = StageEventTypeSerializer::class)
enum class StageEventType(val value: String) {
    CANCEL("cancel"),
    COMPLETE("complete"),
    FAILURE("failure"),
    FIRST_FRAME("firstFrame"),
    PREPLAY_BUFFER("preplayBuffer"),
    RENDITION_SHIFT("renditionShift"),
    RESUME("resume"),
    STALLING("stalling"),
    START("start");

    companion object {
        private val reverseValues = values().associateBy { it.value }
        /**
         * The !! throws on any unknown string. For example, "firstFrame" gives FIRST_FRAME, but
         * "FIRST_FRAME" throws.
         */
        internal fun enumValueOf(s: String): StageEventType = reverseValues[s]!!
    }
}
