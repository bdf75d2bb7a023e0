package com.torlelor.asset.quantum.core.model

import com.google.gson.annotations.SerializedName

/**
 * One tracked event: its message header, the session state when it was tracked and its data.
 */
data class Package(
    @SerializedName("message") val message: Message,
    @SerializedName("state") val state: Map<String, Any?>,
    @SerializedName("data") val data: Map<String, Any>,
    @SerializedName("global") val global: Map<String, Any?>? = null
) : BaseModel()

data class Message(
    @SerializedName("sequenceNumber") val sequenceNumber: Int,
    @SerializedName("name") val name: String,
    @SerializedName("category") val category: String,
    @SerializedName("eventCaseId") val eventCaseId: String,
    @SerializedName("timestamp") val timestamp: Long
) : BaseModel()
