/*
 * Lists location status values, each paired with the lowercase string used for it in JSON.
 */
package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.Serializable

@Serializable(with = LocationStatusSerializer::class)
enum class LocationStatus(val value: String) {
    UNDETERMINED("undetermined"),
    UNKNOWN("unknown"),
    DENIED("denied"),
    AVAILABLE("available"),
    ERROR("error");

    companion object {
        private val reverseValues = values().associateBy(LocationStatus::value)
        /**
         * Looks a value up by that string, so "denied" gives DENIED; an unrecognized string makes
         * the !! throw NullPointerException.
         */
        internal fun enumValueOf(s: String) = reverseValues[s]!!
    }
}
