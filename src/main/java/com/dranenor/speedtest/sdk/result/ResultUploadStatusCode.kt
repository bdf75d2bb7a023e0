/*
 * Status values carried as the lowercase strings "ok" and "error".
 */
package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.Serializable

@Serializable(with = ResultUploadStatusCodeSerializer::class)
enum class ResultUploadStatusCode(val value: String) {
    OK("ok"),
    ERROR("error");

    companion object {
        private val reverseValues = values().associateBy { it.value }
        /**
         * An unknown string throws NullPointerException.
         */
        internal fun enumValueOf(s: String) = reverseValues[s]!!
    }
}
