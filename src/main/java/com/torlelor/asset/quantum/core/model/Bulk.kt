package com.torlelor.asset.quantum.core.model

import com.google.gson.annotations.SerializedName

/**
 * What is posted to the collector: the messages of one visit.
 */
data class Bulk(
    @SerializedName("bulkId") val bulkId: String,
    @SerializedName("visit") val visit: Visit,
    @SerializedName("messages") val messages: List<Package>
) : BaseModel()

data class Visit(
    @SerializedName("visitId") val visitId: String,
    @SerializedName("startTimestamp") val startTimestamp: Long = System.currentTimeMillis(),
    @SerializedName("eventCaseId") val eventCaseId: String? = null,
    @SerializedName("application") val application: Map<String, String?> = emptyMap(),
    @SerializedName("experimentUuids") var experimentUuids: List<String>? = null,
    @SerializedName("variantUuids") var variantUuids: List<String>? = null
) : BaseModel()
