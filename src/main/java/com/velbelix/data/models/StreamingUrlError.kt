/*
 * Holds a streaming error reply as a failure string and an optional context. The context carries
 * boolean reasons, stream properties and an init location. Gson fills every field from the JSON
 * key named in its @SerializedName annotation. All three classes extend GsonMappedWithToString.
 */
package com.velbelix.data.models

import com.google.gson.annotations.SerializedName
import com.velbelix.data.gson.GsonMappedWithToString

data class StreamingUrlError(val failure: String? = null, val context: Context? = null) : GsonMappedWithToString() {

    /**
     * Each flag is read only from the exact, case-sensitive JSON key in its annotation, so
     * InUSAOnly must keep its capital I. A boolean whose key is absent reads as false.
     */
    data class Context(
        @SerializedName("blockedOOH")
        val isBlockedOOH: Boolean = false,
        @SerializedName("blockedByPCRating")
        val isBlockedByPCRating: Boolean = false,
        @SerializedName("blockedByPCChannel")
        val isBlockedByPCChannel: Boolean = false,
        @SerializedName("unentitled")
        val isUnentitled: Boolean = false,
        @SerializedName("blockedDRM")
        val isBlockedDRM: Boolean = false,
        @SerializedName("InUSAOnly")
        val isInUSAOnly: Boolean = false,
        @SerializedName("unknownError")
        val isUnknownError: Boolean = false,
        @SerializedName("incorrectPin")
        val isIncorrectPin: Boolean = false,
        @SerializedName("streamProperties")
        val streamProperties: StreamProperties?,
        @SerializedName("dlcRequired")
        val dlcRequired: Boolean = false,
        @SerializedName("initLocation")
        val initLocation: StreamingUrl.InitLocation
    ) : GsonMappedWithToString()

    /**
     * Two market-availability flags, each false when its key is absent.
     */
    data class StreamProperties(
        @SerializedName("availableInMarket")
        val isAvailableInMarket: Boolean = false,
        @SerializedName("availableOutOfMarket")
        val isAvailableOutOfMarket: Boolean = false
    ) : GsonMappedWithToString()
}
